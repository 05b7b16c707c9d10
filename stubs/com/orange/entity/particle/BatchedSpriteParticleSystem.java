// Stand-in for the Orange engine: a particle system drawn in one batch; nothing is drawn.
package com.orange.entity.particle;

import com.orange.entity.particle.emitter.PointParticleEmitter;
import com.orange.opengl.texture.region.TextureRegion;
import com.orange.opengl.vbo.VertexBufferObjectManager;

public class BatchedSpriteParticleSystem extends SpriteParticleSystem {
	public BatchedSpriteParticleSystem(final PointParticleEmitter pEmitter, final float pRateMinimum, final float pRateMaximum,
			final int pParticlesMaximum, final TextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion, pVertexBufferObjectManager);
	}
}
