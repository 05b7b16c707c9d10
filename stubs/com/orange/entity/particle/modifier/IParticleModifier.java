// Stand-in for the Orange engine: changes a particle over its life.
package com.orange.entity.particle.modifier;

public interface IParticleModifier<T> {
}
