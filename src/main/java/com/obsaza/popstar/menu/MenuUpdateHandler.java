/*
 * Adds up frame times and spawns a firework each time two seconds have built up.
 */
package com.obsaza.popstar.menu;

import com.orange.engine.handler.IUpdateHandler;

/**
 * A firework every two seconds while the menu is shown.
 */
class MenuUpdateHandler implements IUpdateHandler {
	static final float INTERVAL = 2f;

	final MainMenuScene scene;
	float elapsed;

	MenuUpdateHandler(MainMenuScene scene) {
		this.scene = scene;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		elapsed += pSecondsElapsed;
		if (elapsed >= INTERVAL) {
			// Setting the count to zero drops the overshoot, so a total of 2.03 s starts the next
			// wait from 0.
			elapsed = 0;
			scene.spawnStar();
		}
	}

	@Override
	public void reset() {
		elapsed = 0;
	}
}
