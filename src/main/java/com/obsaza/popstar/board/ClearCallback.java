package com.obsaza.popstar.board;

import com.orange.entity.Entity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.IEntityModifier.IEntityModifierListener;

/**
 * Runs phase 4 of the board's update handler when the columns have shifted left.
 */
class ClearCallback implements IEntityModifierListener {
	final GameBoard board;

	ClearCallback(GameBoard board) {
		this.board = board;
	}

	@Override
	public void onModifierFinished(IEntityModifier modifier, Entity entity) {
		board.updateHandler.onUpdate(4);
	}
}
