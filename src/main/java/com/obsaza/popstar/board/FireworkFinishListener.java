/*
 * Listener for a firework's fade. When that modifier finishes, it strips the particle system of
 * the scale modifier and the velocity initializer handed in at construction, then detaches the
 * system from its parent.
 */
package com.obsaza.popstar.board;

import com.orange.entity.Entity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.IEntityModifier.IEntityModifierListener;
import com.orange.entity.particle.BatchedSpriteParticleSystem;
import com.orange.entity.particle.initializer.VelocityParticleInitializer;
import com.orange.entity.particle.modifier.ScaleParticleModifier;
import com.orange.entity.sprite.UncoloredSprite;

/**
 * Takes a firework's particle system down when its fade ends.
 */
class FireworkFinishListener implements IEntityModifierListener {
	final FireworkSprite firework;
	final BatchedSpriteParticleSystem particleSystem;
	final ScaleParticleModifier<UncoloredSprite> scaleModifier;
	final VelocityParticleInitializer<UncoloredSprite> velocityInitializer;

	FireworkFinishListener(FireworkSprite firework, BatchedSpriteParticleSystem particleSystem,
			ScaleParticleModifier<UncoloredSprite> scaleModifier,
			VelocityParticleInitializer<UncoloredSprite> velocityInitializer) {
		this.firework = firework;
		this.particleSystem = particleSystem;
		this.scaleModifier = scaleModifier;
		this.velocityInitializer = velocityInitializer;
	}

	@Override
	public void onModifierFinished(IEntityModifier modifier, Entity entity) {
		// Only the objects given to the constructor are used here; the modifier and entity passed
		// in by the engine are not read.
		particleSystem.removeParticleModifier(scaleModifier);
		particleSystem.removeParticleInitializer(velocityInitializer);
		// After detaching, the system is no longer part of the scene graph, so it is neither
		// updated nor drawn.
		particleSystem.detachSelf();
	}
}
