// Stand-in for Minecraft's CompiledSectionMesh (not served here): only what biblioteca uses.
package net.minecraft.client.renderer.chunk;

import com.mojang.blaze3d.vertex.MeshData;

public class CompiledSectionMesh implements SectionMesh {
	private MeshData.SortState transparencyState;

	public MeshData.SortState getTransparencyState() {
		return transparencyState;
	}
}
