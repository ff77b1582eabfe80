// Stand-in for Minecraft's ParticleTypes (not served here): only what biblioteca uses.
package net.minecraft.core.particles;

public final class ParticleTypes {
	public static final ParticleOptions RAIN = new ParticleOptions() {};
	public static final ParticleOptions SMOKE = new ParticleOptions() {};

	private ParticleTypes() {}
}
