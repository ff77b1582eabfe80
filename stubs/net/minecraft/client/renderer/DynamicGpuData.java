// Stand-in for Minecraft's DynamicGpuData (not served here): only what biblioteca uses.
package net.minecraft.client.renderer;

public class DynamicGpuData {
	public record ChunkSectionInfo(int x, int y, int z, float visibility) {
	}

	public record IndexedDraw(int indexCount, int instanceCount, int firstIndex, int baseVertex, int baseInstance) {
	}
}
