// Stand-in for the Orange engine: scales particles from pFromScale to pToScale between two times.
package com.orange.entity.particle.modifier;

public class ScaleParticleModifier<T> implements IParticleModifier<T> {
	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
	}
}
