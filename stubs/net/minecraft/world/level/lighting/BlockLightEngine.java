// Stand-in for Minecraft's BlockLightEngine (not served here): a mixin target only.
package net.minecraft.world.level.lighting;

import net.minecraft.world.level.chunk.LightChunkGetter;

public final class BlockLightEngine extends LightEngine<Object, LayerLightSectionStorage<Object>> {
	public BlockLightEngine(LightChunkGetter chunkSource) {
		super(chunkSource, null);
	}
}
