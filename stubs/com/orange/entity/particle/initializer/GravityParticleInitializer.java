// Stand-in for the Orange engine: pulls new particles down.
package com.orange.entity.particle.initializer;

public class GravityParticleInitializer<T> implements IParticleInitializer<T> {
	private float mAccelerationY;

	public void setAccelerationY(final float pAccelerationY) {
		mAccelerationY = pAccelerationY;
	}
}
