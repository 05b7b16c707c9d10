package com.obsaza.popstar.board;

/**
 * Waits until no tile is falling any more, then runs phase 2 of the board's update handler.
 */
class ClearTask implements Runnable {
	final GameBoard board;

	ClearTask(GameBoard board) {
		this.board = board;
	}

	@Override
	public void run() {
		try {
			while (isFalling()) {
				Thread.sleep(20);
			}
		} catch (InterruptedException e) {
			return;
		}
		board.updateHandler.onUpdate(2);
	}

	private boolean isFalling() {
		for (Tile[] column : board.tiles) {
			for (Tile tile : column) {
				if (tile.state == 1) {
					return true;
				}
			}
		}
		return false;
	}
}
