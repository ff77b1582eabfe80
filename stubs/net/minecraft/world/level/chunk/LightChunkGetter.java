// Stand-in for Minecraft's LightChunkGetter (not served here): only what biblioteca uses.
package net.minecraft.world.level.chunk;

import net.minecraft.core.SectionPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LightLayer;

public interface LightChunkGetter {
	BlockGetter getLevel();

	LightChunk getChunkForLighting(int chunkX, int chunkZ);

	default void onLightUpdate(LightLayer layer, SectionPos pos) {
	}
}
