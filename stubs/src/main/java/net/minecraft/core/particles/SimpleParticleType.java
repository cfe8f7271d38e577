// Stand-in for Minecraft: a particle with no options, named for tests.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
}
