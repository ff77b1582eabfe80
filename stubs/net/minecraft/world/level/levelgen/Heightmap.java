// Stand-in for Minecraft's Heightmap (not served here): only what biblioteca uses.
package net.minecraft.world.level.levelgen;

public class Heightmap {
	public enum Types {
		MOTION_BLOCKING
	}
}
