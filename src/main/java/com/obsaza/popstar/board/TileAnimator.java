package com.obsaza.popstar.board;

/**
 * Pops tile (x, y) after a delay that grows with its index, so a group pops one star after another.
 */
class TileAnimator implements Runnable {
	static final long STEP_MILLIS = 50;

	final GameBoard board;
	final int x, y, index, size;
	final boolean instantaneous;

	TileAnimator(GameBoard board, int x, int y, int index, int size, boolean instantaneous) {
		this.board = board;
		this.x = x;
		this.y = y;
		this.index = index;
		this.size = size;
		this.instantaneous = instantaneous;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(STEP_MILLIS * (index + 1));
		} catch (InterruptedException e) {
			return;
		}
		board.popStarHandler.popStar(1.0f, x, y, index, size, instantaneous);
	}
}
