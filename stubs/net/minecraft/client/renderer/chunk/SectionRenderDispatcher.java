// Stand-in for Minecraft's SectionRenderDispatcher (not served here): only what biblioteca uses.
package net.minecraft.client.renderer.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;

public class SectionRenderDispatcher {
	public class RenderSection {
		private final BlockPos origin;
		private SectionMesh mesh;

		public RenderSection(BlockPos origin) {
			this.origin = origin;
		}

		public BlockPos getRenderOrigin() {
			return origin;
		}

		public long getSectionNode() {
			return SectionPos.asLong(origin.getX() >> 4, origin.getY() >> 4, origin.getZ() >> 4);
		}

		/**
		 * Always null in this stub, since the mesh is never set; Minecraft starts each section
		 * with an uncompiled placeholder mesh.
		 */
		public SectionMesh getSectionMesh() {
			return mesh;
		}
	}
}
