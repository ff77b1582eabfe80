// Stand-in for Minecraft's SkyLightEngine (not served here): a mixin target only.
package net.minecraft.world.level.lighting;

import net.minecraft.world.level.chunk.LightChunkGetter;

public final class SkyLightEngine extends LightEngine<Object, LayerLightSectionStorage<Object>> {
	public SkyLightEngine(LightChunkGetter chunkSource) {
		super(chunkSource, null);
	}
}
