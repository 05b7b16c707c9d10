// Stand-in for the Orange engine: pulls new particles down; no particle is simulated.
package com.orange.entity.particle.initializer;

public class GravityParticleInitializer<T> implements IParticleInitializer<T> {
	public void setAccelerationY(final float pAccelerationY) {
	}
}
