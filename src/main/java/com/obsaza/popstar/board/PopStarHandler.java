/*
 * Plays the pop effects for one tile of a cleared group per call, where index is the tile's place
 * in the group and size the group's tile count. Each call first runs the base handler's queued
 * work, then acts only when the elapsed value is exactly 1.0 and the tile exists. In the
 * instantaneous path the group's last tile ends the stage as won or lost and re-enables input.
 * Otherwise the last tile calls the board's update handler with phase 3 and shows a combo effect.
 */
package com.obsaza.popstar.board;

import com.dataeye.plugin.DCLevels;
import com.orange.engine.handler.runnable.RunnableHandler;
import com.obsaza.popstar.data.GameUtil;

/**
 * Handles the animation for popping stars.
 *
 */
class PopStarHandler extends RunnableHandler {
	final GameBoard board;
	
	PopStarHandler(GameBoard board) {
		this.board = board;
	}
	
	public void popStar(float secondsElapsed, final int x, final int y, final int index, final int size, final boolean instantaneous) {
		synchronized (this) {
			super.onUpdate(secondsElapsed);
			
			// The exact float comparison means only a value of 1.0 triggers popping; the queued
			// work above has already run either way.
			if (secondsElapsed != 1.0f || board.tiles[x][y] == null) {
				return;
			}
			
			if (instantaneous) {
				board.spawnParticles(board.tiles[x][y].colorIndex, board.tiles[x][y].getCentreX(), board.tiles[x][y].getCentreY());
				board.tiles[x][y].setVisible(false);
				if (size < 10) {
					// The popup grows by 5 per index, so the first tile shows 5 and the fourth
					// shows 20; groups of ten or more tiles get no popups.
					board.showScorePopup(board.tiles[x][y], (index + 1) * 5);
				}
				
				// Even indices only, so a group of five plays the sound for indices 0, 2 and 4.
				if (index % 2 == 0) {
					GameUtil.playSound("pop_star");
				}
				
				if (index == size - 1) {
					// The stage counts as won when the score meets or passes the target, which
					// sets game state 6; otherwise state 5 and the resume dialog follow.
					if (board.scene.targetScore <= board.scene.score) {
						GameUtil.playSound("applause");
						
						board.startBonusThread();
						board.scene.gameState = 6;
						DCLevels.complete(board.scene.level + "关卡成功");
						board.scene.startBackgroundTask();
					} else {
						board.scene.resumeDialog = new ResumeDialog(board.scene);
						board.scene.resumeDialog.setIgnoreTouch(false);
						board.scene.attachChild(board.scene.resumeDialog);
						GameUtil.playSound("game_over");
						board.scene.gameState = 5;
						DCLevels.complete(board.scene.level + "关卡失败");
						if (board.scene.stageClearSprite != null) {
							board.detachChild(board.scene.stageClearSprite);
						}
					}
					board.inputEnabled = true;
				}
			} else {
				board.tiles[x][y].state = 3;
				if (index % 2 == 0 || index < 3) {
					board.spawnParticles(board.tiles[x][y].colorIndex, board.tiles[x][y].getCentreX(), board.tiles[x][y].getCentreY());
				}
				
				board.tiles[x][y].setVisible(false);
				
				if (size < 10) {
					board.showScorePopup(board.tiles[x][y], (index + 1) * 5);
				}
				
				if (index % 2 == 0) {
					GameUtil.playSound("pop_star");
				}
				
				if (index == size - 1) {
					// Phase 3 of the update handler refreshes the score text and animates the
					// cleared tiles, once per group.
					board.updateHandler.onUpdate(3.0F);
					board.scene.showComboEffect(size);
				}
				
				// For groups of five or more the bonus thread starts at the second tile rather
				// than the last.
				if (size >= 5 && index == 1) {
					board.startBonusThread();
				}
			}
		}
	}
}
