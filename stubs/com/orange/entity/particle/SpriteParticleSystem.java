// Stand-in for the Orange engine: a particle system is an entity at its emitter that keeps its
// initializers and modifiers; no particle is simulated or drawn.
package com.orange.entity.particle;

import com.orange.entity.Entity;
import com.orange.entity.particle.emitter.PointParticleEmitter;
import com.orange.entity.particle.initializer.IParticleInitializer;
import com.orange.entity.particle.modifier.IParticleModifier;
import com.orange.opengl.texture.region.TextureRegion;
import com.orange.opengl.vbo.VertexBufferObjectManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SpriteParticleSystem extends Entity {
	private final List<IParticleInitializer<?>> mInitializers = new CopyOnWriteArrayList<IParticleInitializer<?>>();
	private final List<IParticleModifier<?>> mModifiers = new CopyOnWriteArrayList<IParticleModifier<?>>();

	public SpriteParticleSystem(final PointParticleEmitter pEmitter, final float pRateMinimum, final float pRateMaximum,
			final int pParticlesMaximum, final TextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// Sits at the emitter's point, where the engine's system sits at the origin; rates,
		// maximum and texture are ignored.
		super(pEmitter.x, pEmitter.y, 0, 0);
	}

	public void addParticleInitializer(final IParticleInitializer<?> pInitializer) { mInitializers.add(pInitializer); }
	public void removeParticleInitializer(final IParticleInitializer<?> pInitializer) { mInitializers.remove(pInitializer); }
	public void addParticleModifier(final IParticleModifier<?> pModifier) { mModifiers.add(pModifier); }
	public void removeParticleModifier(final IParticleModifier<?> pModifier) { mModifiers.remove(pModifier); }
}
