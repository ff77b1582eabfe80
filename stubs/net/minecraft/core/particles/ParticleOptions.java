// Stand-in for Minecraft's ParticleOptions (not served here): only what biblioteca uses.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
