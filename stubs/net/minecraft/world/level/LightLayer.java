// Stand-in for Minecraft's LightLayer (not served here): only what biblioteca uses.
package net.minecraft.world.level;

public enum LightLayer {
	SKY, BLOCK
}
