/*
 * Meant for a worker thread: three times it sleeps 400 ms, then posts a firework to the UI thread.
 * An interrupt cancels the rest.
 */
package com.obsaza.popstar.menu;

/**
 * Opens the menu with a burst of three fireworks.
 */
class MenuBackgroundTask implements Runnable {
	final MainMenuScene scene;

	MenuBackgroundTask(MainMenuScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		Runnable firework = new Runnable() {
			@Override
			public void run() {
				scene.spawnStar();
			}
		};
		for (int i = 0; i < 3; i++) {
			try {
				Thread.sleep(400);
			} catch (InterruptedException e) {
				return;
			}
			scene.getActivity().runOnUiThread(firework);
		}
	}
}
