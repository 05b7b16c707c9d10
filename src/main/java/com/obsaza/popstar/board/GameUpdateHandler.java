package com.obsaza.popstar.board;

import com.orange.engine.handler.IUpdateHandler;

/**
 * Handles the game loop in multiple phases.
 *
 */
class GameUpdateHandler implements IUpdateHandler {
	final GameBoard board;
	
	GameUpdateHandler(GameBoard board) {
		this.board = board;
	}
	
	/**
	 * The argument picks a phase, not a time: it is truncated to int, so 2.7 runs phase 2, and
	 * values other than 2, 3 and 4 do nothing.
	 */
	@Override
	public void onUpdate(float pSecondsElapsed) {
		synchronized (this) {
			switch ((int)pSecondsElapsed) {
				case 2: {
					// Let the tiles of each column fall down over empty cells
					for (int j = 0; j < 10; j++) {
						boolean shifted = false;
						
						// Each empty cell (value 0) is swapped down to index 0, so each tile at a
						// lower index moves up one; an empty cell already at index 0 needs no
						// move.
						for (int i = 1; i < 10; i++) {
							if (board.tiles[j][i].value == 0) {
								for (int k = i; k > 0; k--) {
									Tile temp = board.tiles[j][k];
									board.tiles[j][k] = board.tiles[j][k - 1];
									board.tiles[j][k - 1] = temp;
								}
								shifted = true;
							}
						}
						
						if (shifted) {
							board.tiles[j][0].value = 0;
						}
						
					}
					
					// Reset the tiles, recompute their positions and count the remaining stars
					int n = 0;
					
					for (int j = 0; j < 10; j++) {
						for (int i = 0; i < 10; i++) {
							board.tiles[j][i].value = Math.abs(board.tiles[j][i].value);
							board.tiles[j][i].state = 0;
							// Cells sit one pixel apart: with tileWidth 48, column 2 gets x = 2 +
							// 1 + 96 = 99.
							float x = j + 1 + j * board.tileWidth;
							float y = board.boardOffsetY + i + i * board.tileHeight;
							board.tiles[j][i].posX = x;
							board.tiles[j][i].posY = y;
							if (board.tiles[j][i].value > 0) {
								n++;
							}
						}
					}
					// State 4 stays set only when slideColumnsLeft returns true.
					board.scene.gameState = 4;
					if (!board.slideColumnsLeft()) {
						if (board.hasNoMoves()) {
							board.settleRound(n);
						} else {
							board.scene.gameState = 1;
							board.inputEnabled = true;
						}
					}
				} break;
				
				case 3: {
					// stageOver makes showStageClear fire only the first time the score
					// reaches the target.
					if (board.scene.score >= board.scene.targetScore && !board.scene.stageOver) {
						board.scene.showStageClear();
						board.scene.stageOver = true;
					}
					board.scene.scoreText.setText("" + board.scene.score);
					board.animateClearedTiles();
				} break;
				
				case 4: {
					// Shift the columns to the left over empty columns
					for (int j = 0; j < 9; j++) {
						if (board.columnSum(j) == 0) {
							int cols = 1;
							
							for (int k = j + 1; k < 10 && board.columnSum(k) == 0; k++) {
								cols++;
							}
							
							// The swaps carry the run of empty columns to the right edge: with
							// columns 2 and 3 empty, cols is 2, so 2 swaps with 4, 3 with 5, and
							// so on up to 7 with 9.
							for (int m = j; m < 10 - cols; m++) {
								for (int n = 0; n < 10; n++) {
									Tile temp = board.tiles[m][n];
									board.tiles[m][n] = board.tiles[m + cols][n];
									board.tiles[m + cols][n] = temp;
								}
							}
							
							for (int k = 0; k < 10; k++) {
								board.tiles[9][k].value = 0;
							}
						}
					}
					
					int n = 0;
					
					for (int j = 0; j < 10; j++) {
						for (int i = 0; i < 10; i++) {
							board.tiles[j][i].value = Math.abs(board.tiles[j][i].value);
							board.tiles[j][i].state = 0;
							float x = j + 1 + j * board.tileWidth;
							float y = board.boardOffsetY + i + i * board.tileHeight;
							board.tiles[j][i].posX = x;
							board.tiles[j][i].posY = y;
							if (board.tiles[j][i].value > 0) {
								n++;
							}
						}
					}
					
					if (board.hasNoMoves()) {
						board.settleRound(n);
					} else {
						board.scene.gameState = 1;
						board.inputEnabled = true;
					}
				} break;
			}
		}
	}
	
	@Override
	public void reset() {
	}
}
