// Stand-in for the Orange engine: the activity that runs the game. It loads the resources once it
// is created, keeps a stack of scenes, updates the top one every frame on the main looper, and
// hands it Android's touches (in camera coordinates, to the topmost visible touch area under the
// finger first, then down to the scene) and keys. It draws nothing.
package com.orange.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.orange.content.SceneBundle;
import com.orange.engine.Engine;
import com.orange.engine.camera.Camera;
import com.orange.engine.options.PixelPerfectEngineOptions;
import com.orange.entity.Entity;
import com.orange.entity.layer.Layer;
import com.orange.entity.scene.Scene;
import com.orange.input.touch.TouchEvent;

import java.util.ArrayList;

public abstract class GameActivity extends Activity {
	private static final long FRAME_MILLIS = 16;
	private static GameActivity sCurrentActivity;

	private final ArrayList<Scene> mScenes = new ArrayList<Scene>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Engine mEngine;
	private boolean mLoaded, mRunning;
	private long mLastFrame;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final Scene scene = getScene();
			if (scene != null) {
				scene.onUpdate((now - mLastFrame) / 1000f);
			}
			mLastFrame = now;
			mHandler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public static GameActivity currentActivity() { return sCurrentActivity; }

	protected abstract PixelPerfectEngineOptions onCreatePixelPerfectEngineOptions();

	protected abstract void onLoadResources();

	protected abstract void onLoadComplete();

	public Engine getEngine() { return mEngine; }

	/** The scene on top, or null before the first one starts. */
	public Scene getScene() { return mScenes.isEmpty() ? null : mScenes.get(mScenes.size() - 1); }

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		sCurrentActivity = this;
		mEngine = new Engine(onCreatePixelPerfectEngineOptions().getCamera());
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onLoadResources();
				onLoadComplete();
				mLoaded = true;
				startFrames();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		sCurrentActivity = this;
		mRunning = true;
		if (getScene() != null) {
			getScene().dispatchResume();
		}
		startFrames();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
		if (getScene() != null) {
			getScene().dispatchPause();
		}
	}

	private void startFrames() {
		if (mLoaded && mRunning) {
			mHandler.removeCallbacks(mFrame);
			mLastFrame = SystemClock.uptimeMillis();
			mHandler.postDelayed(mFrame, FRAME_MILLIS);
		}
	}

	public void startScene(final Class<? extends Scene> pSceneClass) {
		startScene(pSceneClass, null);
	}

	public void startScene(final Class<? extends Scene> pSceneClass, final SceneBundle pSceneBundle) {
		final Scene scene;
		try {
			scene = pSceneClass.getDeclaredConstructor().newInstance();
		} catch (final ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
		scene.setActivity(this);
		if (getScene() != null) {
			getScene().dispatchPause();
		}
		mScenes.add(scene);
		scene.onSceneCreate(pSceneBundle == null ? new SceneBundle() : pSceneBundle);
		scene.dispatchResume();
	}

	/** Called by Scene.finish. */
	public void finishScene(final Scene pScene) {
		pScene.dispatchPause();
		pScene.onSceneDestroy();
		mScenes.remove(pScene);
		if (getScene() != null) {
			getScene().dispatchResume();
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		final Scene scene = getScene();
		if (scene == null) {
			return false;
		}
		final int action = pEvent.getActionMasked() == MotionEvent.ACTION_DOWN ? TouchEvent.ACTION_DOWN
				: pEvent.getActionMasked() == MotionEvent.ACTION_UP ? TouchEvent.ACTION_UP : TouchEvent.ACTION_MOVE;
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		final Camera camera = mEngine.getCamera();
		final TouchEvent event = new TouchEvent(action, pEvent.getX() * camera.getWidth() / metrics.widthPixels,
				pEvent.getY() * camera.getHeight() / metrics.heightPixels);
		final ArrayList<Entity> areas = new ArrayList<Entity>();
		collectTouchAreas(scene, event.getX(), event.getY(), areas);
		for (int i = areas.size() - 1; i >= 0; i--) {
			final Entity area = areas.get(i);
			if (area.onAreaTouched(event, event.getX() - area.getAbsoluteX(), event.getY() - area.getAbsoluteY())) {
				return true;
			}
		}
		return !scene.isIgnoreTouch() && scene.onAreaTouched(event, event.getX(), event.getY());
	}

	/** The visible entities that take touches and lie under the point, in drawing order. A layer hands touches to its own children. */
	private static void collectTouchAreas(final Entity pParent, final float pX, final float pY, final ArrayList<Entity> pAreas) {
		for (int i = 0; i < pParent.getChildCount(); i++) {
			final Entity child = pParent.getChildByIndex(i);
			if (child.isVisible()) {
				if (!child.isIgnoreTouch() && child.contains(pX, pY)) {
					pAreas.add(child);
				}
				if (!(child instanceof Layer)) {
					collectTouchAreas(child, pX, pY, pAreas);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		final Scene scene = getScene();
		return scene != null ? scene.onKeyDown(pKeyCode, pEvent) : super.onKeyDown(pKeyCode, pEvent);
	}
}
