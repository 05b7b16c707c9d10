package com.obsaza.popstar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dataeye.tracking.SdkCore;
import com.orange.entity.Entity;
import com.orange.entity.particle.BatchedSpriteParticleSystem;
import com.orange.entity.scene.Scene;
import com.orange.entity.text.Text;
import com.obsaza.popstar.board.Tile;
import com.obsaza.popstar.menu.GameScene;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the game as its users do and plays it: taps in camera coordinates, keys, and time. */
public class GameDriver {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;

	/** A fresh start of MainActivity; the counters a process would start with are reset first. */
	public GameDriver() {
		MainActivity.spareCounter = 0;
		MainActivity.trialExpired = false;
		SdkCore.initialized = false;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	public Scene scene() {
		return activity.getScene();
	}

	/** Lets seconds of game time pass, giving the game's worker threads real time as well. */
	public void run(double seconds) {
		for (int ms = 0; ms < seconds * 1000; ms += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the game until the condition holds, failing after 30 s of game time. */
	public void runUntil(BooleanSupplier condition) {
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			run(0.05);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("the game never got there");
		}
	}

	public void tap(float x, float y) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		float sx = x * metrics.widthPixels / 480f, sy = y * metrics.heightPixels / 800f;
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sx, sy, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, sx, sy, 0));
		run(0.05);
	}

	public void tap(Entity e) {
		tap(e.getAbsoluteX() + e.getWidth() / 2, e.getAbsoluteY() + e.getHeight() / 2);
	}

	public void pause() {
		controller.pause();
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(0.05);
	}

	/** Taps New game and waits for the stage intro to deal the board. */
	public GameScene newGame() {
		tap(GameDriver.findText(scene(), "新游戏"));
		GameScene game = (GameScene) scene();
		runUntil(() -> game.board != null && game.gameState == GameScene.GAME_STATE_RUNNING);
		return game;
	}

	/**
	 * Gives the board two colours in a checkerboard, where no star has a match, plus a pair of a
	 * third colour at (5, 5) and (5, 6), so that the round does not end.
	 */
	public Tile[][] checkerboard() {
		Tile[][] tiles = ((GameScene) scene()).board.tiles;
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				tiles[i][j].value = (i + j) % 2 + 1;
			}
		}
		tiles[5][5].value = tiles[5][6].value = 4;
		return tiles;
	}

	public static int[][] values(Tile[][] tiles) {
		int[][] values = new int[10][10];
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				values[i][j] = tiles[i][j].value;
			}
		}
		return values;
	}

	/** Whether one of parent's children is a firework's particle system. */
	public static boolean showsFirework(Entity parent) {
		return child(parent, BatchedSpriteParticleSystem.class) != null;
	}

	/** The first child of parent of the given type, or null. */
	public static <T> T child(Entity parent, Class<T> type) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (type.isInstance(parent.getChildByIndex(i))) {
				return type.cast(parent.getChildByIndex(i));
			}
		}
		return null;
	}

	/** The first visible text under e whose string contains s, or null. */
	public static Text findText(Entity e, String s) {
		for (int i = 0; i < e.getChildCount(); i++) {
			Entity child = e.getChildByIndex(i);
			if (child instanceof Text && child.isVisible() && ((Text) child).getText().toString().contains(s)) {
				return (Text) child;
			}
			Text found = child.isVisible() ? findText(child, s) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
