package com.obsaza.popstar.board;

import com.obsaza.popstar.data.GameUtil;

import java.util.Random;

/**
 * The bonus celebration: three fireworks burst over the board, each with its sound.
 */
class FallTask implements Runnable {
	final GameBoard board;

	FallTask(GameBoard board) {
		this.board = board;
	}

	@Override
	public void run() {
		Random random = new Random();
		for (int i = 1; i <= 3; i++) {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				return;
			}
			new FireworkSprite(random.nextInt((int) board.getWidth()),
					board.boardOffsetY + random.nextInt((int) (10 * board.tileHeight)), board.scene, random.nextInt(5));
			GameUtil.playSound("fireworks_0" + i);
		}
	}
}
