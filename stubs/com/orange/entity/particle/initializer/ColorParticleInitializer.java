// Stand-in for the Orange engine: colours new particles.
package com.orange.entity.particle.initializer;

import com.orange.util.color.Color;

public class ColorParticleInitializer<T> implements IParticleInitializer<T> {
	public ColorParticleInitializer(final Color pColor) {
	}
}
