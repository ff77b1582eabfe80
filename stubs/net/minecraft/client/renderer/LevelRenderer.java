// Stand-in for Minecraft's LevelRenderer (not served here): only what biblioteca uses.
package net.minecraft.client.renderer;

import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.pipeline.IndexType;

import java.util.List;

public class LevelRenderer {
	public record ChunkDrawGroup(GpuBufferSlice vertexBuffer, GpuBufferSlice indexBuffer, IndexType indexType,
			List<DynamicGpuData.IndexedDraw> draws) {
	}
}
