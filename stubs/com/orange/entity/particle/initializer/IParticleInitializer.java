// Stand-in for the Orange engine: sets a new particle up.
package com.orange.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
