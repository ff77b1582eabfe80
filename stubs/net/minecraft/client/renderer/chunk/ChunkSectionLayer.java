// Stand-in for Minecraft's ChunkSectionLayer (not served here): only what biblioteca uses.
package net.minecraft.client.renderer.chunk;

public enum ChunkSectionLayer {
	SOLID, CUTOUT, TRANSLUCENT
}
