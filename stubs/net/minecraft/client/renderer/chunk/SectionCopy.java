// Stand-in for Minecraft's SectionCopy (not served here): only what biblioteca uses.
package net.minecraft.client.renderer.chunk;

import net.minecraft.world.level.chunk.LevelChunk;

public class SectionCopy {
	public SectionCopy(LevelChunk chunk, int sectionIndex) {
	}
}
