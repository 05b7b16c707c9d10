// Stand-in for the Orange engine: the point particles start from.
package com.orange.entity.particle.emitter;

public class PointParticleEmitter {
	public final float x, y;

	public PointParticleEmitter(final float pX, final float pY) {
		x = pX;
		y = pY;
	}
}
