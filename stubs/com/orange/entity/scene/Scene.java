// Stand-in for the Orange engine: the root of an entity tree, started and finished by its
// GameActivity, which hands it its frames, touches and keys while it is on top.
package com.orange.entity.scene;

import android.view.KeyEvent;

import com.orange.content.SceneBundle;
import com.orange.engine.Engine;
import com.orange.entity.Entity;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.ui.activity.GameActivity;

public class Scene extends Entity {
	private GameActivity mActivity;
	private boolean mResumed;
	private boolean mFinished;

	/** Called by the activity that starts this scene. */
	public void setActivity(final GameActivity pActivity) {
		mActivity = pActivity;
		setWidth(getCameraWidth());
		setHeight(getCameraHeight());
	}

	public GameActivity getActivity() { return mActivity; }
	public Engine getEngine() { return mActivity.getEngine(); }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return getEngine().getVertexBufferObjectManager(); }
	public float getCameraWidth() { return getEngine().getCamera().getWidth(); }
	public float getCameraHeight() { return getEngine().getCamera().getHeight(); }

	public void onSceneCreate(final SceneBundle pSceneBundle) {
	}

	public void onSceneResume() {
	}

	public void onScenePause() {
	}

	public void onSceneDestroy() {
	}

	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		return false;
	}

	public void startScene(final Class<? extends Scene> pSceneClass) {
		mActivity.startScene(pSceneClass, null);
	}

	public void startScene(final Class<? extends Scene> pSceneClass, final SceneBundle pSceneBundle) {
		mActivity.startScene(pSceneClass, pSceneBundle);
	}

	/** Pauses and destroys this scene and resumes the one below; a second call does nothing. */
	public void finish() {
		if (!mFinished) {
			mFinished = true;
			mActivity.finishScene(this);
		}
	}

	public void dispatchResume() {
		if (!mResumed) {
			mResumed = true;
			onSceneResume();
		}
	}

	public void dispatchPause() {
		if (mResumed) {
			mResumed = false;
			onScenePause();
		}
	}
}
