package com.obsaza.popstar.board;

import com.dataeye.plugin.DCLevels;
import com.orange.engine.handler.runnable.RunnableHandler;
import com.obsaza.popstar.data.GameUtil;

/**
 * Handles the animation for popping stars.
 *
 */
class PopStarHandler extends RunnableHandler {
	final GameBoard scene;
	
	PopStarHandler(GameBoard scene) {
		this.scene = scene;
	}
	
	/**
	 * The queued runnables always run first; the pop itself happens only when secondsElapsed is
	 * exactly 1.0f and the cell is non-null.
	 */
	public void popStar(float secondsElapsed, final int x, final int y, final int index, final int size, final boolean instantaneous) {
		synchronized (this) {
			super.onUpdate(secondsElapsed);
			
			if (secondsElapsed != 1.0f || scene.tiles[x][y] == null) {
				return;
			}
			
			if (instantaneous) {
				scene.spawnParticles(scene.tiles[x][y].colorIndex, scene.tiles[x][y].getCentreX(), scene.tiles[x][y].getCentreY());
				scene.tiles[x][y].setVisible(false);
				// Groups of ten or more show no per-tile popup; values step by 5, so index 3 shows
				// 20.
				if (size < 10) {
					scene.showScorePopup(scene.tiles[x][y], (index + 1) * 5);
				}
				
				if (index % 2 == 0) {
					GameUtil.playSound("pop_star");
				}
				
				// Only the group's last tile settles the level: reaching the target wins (state
				// 6), otherwise the game is over (state 5).
				if (index == size - 1) {
					if (scene.scene.targetScore <= scene.scene.score) {
						GameUtil.playSound("applause");
						
						scene.startBonusThread();
						scene.scene.gameState = 6;
						DCLevels.complete(scene.scene.level + "关卡成功");
						scene.scene.startBackgroundTask();
					} else {
						scene.scene.panel = new ResumeDialog(scene.scene);
						scene.scene.panel.setIgnoreTouch(false);
						scene.scene.attachChild(scene.scene.panel);
						GameUtil.playSound("game_over");
						scene.scene.gameState = 5;
						DCLevels.complete(scene.scene.level + "关卡失败");
						if (scene.scene.stageClearSprite != null) {
							scene.detachChild(scene.scene.stageClearSprite);
						}
					}
					scene.inputEnabled = true;
				}
			} else {
				scene.tiles[x][y].state = 3;
				if (index % 2 == 0 || index < 3) {
					scene.spawnParticles(scene.tiles[x][y].colorIndex, scene.tiles[x][y].getCentreX(), scene.tiles[x][y].getCentreY());
				}
				
				scene.tiles[x][y].setVisible(false);
				
				if (size < 10) {
					scene.showScorePopup(scene.tiles[x][y], (index + 1) * 5);
				}
				
				if (index % 2 == 0) {
					GameUtil.playSound("pop_star");
				}
				
				if (index == size - 1) {
					scene.updateHandler.onUpdate(3.0F);
					scene.scene.showComboEffect(size);
				}
				
				// Index 1 occurs once per group, so a group of five or more starts the bonus
				// thread exactly once.
				if (size >= 5 && index == 1) {
					scene.startBonusThread();
				}
			}
		}
	}
}
