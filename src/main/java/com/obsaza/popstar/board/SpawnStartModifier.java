package com.obsaza.popstar.board;

import com.orange.entity.Entity;
import com.orange.entity.modifier.EntityModifier;

/**
 * Starts the drop of new stars after rain: rain mode (propMode 4) holds from then on, so the next
 * tap on the board only ends it and does not pop the stars still falling.
 */
class SpawnStartModifier extends EntityModifier {
	final GameBoard board;

	SpawnStartModifier(GameBoard board) {
		super(0, null);
		this.board = board;
	}

	@Override
	protected void onSetValue(Entity entity, float percentage) {
		board.scene.propMode = 4;
	}
}
