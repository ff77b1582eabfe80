// Stand-in for Minecraft's ClientboundLevelParticlesPacket (not served here): only what biblioteca uses.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.Packet;

public record ClientboundLevelParticlesPacket(ParticleOptions particle, boolean overrideLimiter, boolean alwaysShow,
		double x, double y, double z, float xDist, float yDist, float zDist, float xSpeed, float ySpeed, float zSpeed,
		int count, RandomizationType randomizationType) implements Packet<PacketListener> {
	public enum RandomizationType {
		DEFAULT, ALTERNATIVE, ALTERNATIVE_WITH_SPEED
	}
}
