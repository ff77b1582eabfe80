// Stand-in for Minecraft's BeaconBeamOwner (not served here): only what biblioteca uses.
package net.minecraft.world.level.block.entity;

import java.util.List;

public interface BeaconBeamOwner {
	List<Section> getBeamSections();

	class Section {
		private final int color;
		private int height = 1;

		public Section(int color) {
			this.color = color;
		}

		public int getColor() {
			return color;
		}

		public int getHeight() {
			return height;
		}

		public void increaseHeight() {
			height++;
		}
	}
}
