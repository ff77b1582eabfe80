// Stand-in for Minecraft's LevelChunk (not served here): only what biblioteca uses.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public class LevelChunk {
	private final Level level;

	public LevelChunk(Level level, int chunkX, int chunkZ) {
		this.level = level;
	}

	public int getSectionIndexFromSectionY(int sectionY) {
		return sectionY - level.getMinSectionY();
	}
}
