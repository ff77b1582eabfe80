// Stand-in for Minecraft's Biome (not served here): only what biblioteca uses.
package net.minecraft.world.level.biome;

public class Biome {
	public enum Precipitation {
		NONE, RAIN, SNOW
	}
}
