package com.obsaza.popstar.board;

import com.orange.entity.Entity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.IEntityModifier.IEntityModifierListener;
import com.orange.entity.text.Text;

/**
 * Removes a score popup when it has flown to the score.
 */
class ScoreTextRemover implements IEntityModifierListener {
	final GameBoard board;
	final Text text;

	ScoreTextRemover(GameBoard board, Text text) {
		this.board = board;
		this.text = text;
	}

	@Override
	public void onModifierFinished(IEntityModifier modifier, Entity entity) {
		text.detachSelf();
	}
}
