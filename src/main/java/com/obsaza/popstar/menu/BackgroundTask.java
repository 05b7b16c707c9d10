/*
 * Meant to run off the UI thread. It posts five fireworks to the UI thread 300 ms apart and waits
 * 500 ms more. Then, on the UI thread, it raises the level, adds 2000 to the target, updates both
 * labels and starts the next stage.
 */
package com.obsaza.popstar.menu;

/**
 * After a won stage: fireworks, then the next level with a target 2000 higher.
 */
class BackgroundTask implements Runnable {
	final GameScene scene;

	BackgroundTask(GameScene scene) {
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
		try {
			for (int i = 0; i < 5; i++) {
				Thread.sleep(300);
				scene.getActivity().runOnUiThread(firework);
			}
			Thread.sleep(500);
		} catch (InterruptedException e) {
			// An interrupt leaves the level and target unchanged.
			return;
		}
		scene.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				scene.level++;
				scene.targetScore += 2000;
				scene.levelText.setText("关卡：" + scene.level);
				scene.targetText.setText("目标：" + scene.targetScore);
				scene.startStage();
			}
		});
	}
}
