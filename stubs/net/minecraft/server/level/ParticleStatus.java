// Stand-in for Minecraft's ParticleStatus (not served here): only what biblioteca uses.
package net.minecraft.server.level;

public enum ParticleStatus {
	ALL, DECREASED, MINIMAL
}
