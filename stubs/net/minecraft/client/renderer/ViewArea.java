// Stand-in for Minecraft's ViewArea (not served here): only what biblioteca uses.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;

public class ViewArea {
	private final int minSectionY;
	private final int sectionCount;
	private final int viewDistance;
	private SectionPos cameraSectionPos = SectionPos.of(0, 0, 0);

	public ViewArea(int minSectionY, int sectionCount, int viewDistance) {
		this.minSectionY = minSectionY;
		this.sectionCount = sectionCount;
		this.viewDistance = viewDistance;
	}

	public int minSectionY() {
		return minSectionY;
	}

	public int maxSectionY() {
		return minSectionY + sectionCount - 1;
	}

	public int minY() {
		return SectionPos.sectionToBlockCoord(minSectionY);
	}

	public int maxY() {
		return SectionPos.sectionToBlockCoord(maxSectionY()) + 15;
	}

	public int sectionCount() {
		return sectionCount;
	}

	public int getViewDistance() {
		return viewDistance;
	}

	public SectionPos getCameraSectionPos() {
		return cameraSectionPos;
	}

	public SectionRenderDispatcher.RenderSection getRenderSectionAt(BlockPos pos) {
		// Always null here; Minecraft returns the section at the position, or null only outside
		// the view area.
		return null;
	}
}
