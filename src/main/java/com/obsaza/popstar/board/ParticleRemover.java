/*
 * Detaches the particle system it was built with once the watched modifier finishes.
 */
package com.obsaza.popstar.board;

import com.orange.entity.Entity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.IEntityModifier.IEntityModifierListener;
import com.orange.entity.particle.SpriteParticleSystem;

/**
 * Removes a pop's particle system when it has faded out.
 */
class ParticleRemover implements IEntityModifierListener {
	final GameBoard board;
	final SpriteParticleSystem particleSystem;

	ParticleRemover(GameBoard board, SpriteParticleSystem particleSystem) {
		this.board = board;
		this.particleSystem = particleSystem;
	}

	@Override
	public void onModifierFinished(IEntityModifier modifier, Entity entity) {
		// The modifier and entity arguments are ignored, and detaching takes the system out of the
		// scene graph.
		particleSystem.detachSelf();
	}
}
