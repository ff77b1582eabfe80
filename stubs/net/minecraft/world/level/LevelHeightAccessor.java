// Stand-in for Minecraft's LevelHeightAccessor (not served here): only what biblioteca uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;

public interface LevelHeightAccessor {
	int getHeight();

	int getMinY();

	default int getMaxY() {
		return getMinY() + getHeight() - 1;
	}

	default int getSectionsCount() {
		return getMaxSectionY() - getMinSectionY() + 1;
	}

	default int getMinSectionY() {
		return SectionPos.blockToSectionCoord(getMinY());
	}

	default int getMaxSectionY() {
		return SectionPos.blockToSectionCoord(getMaxY());
	}

	default boolean isOutsideBuildHeight(int y) {
		return y < getMinY() || y > getMaxY();
	}

	default boolean isOutsideBuildHeight(BlockPos pos) {
		return isOutsideBuildHeight(pos.getY());
	}

	default boolean isInsideBuildHeight(BlockPos pos) {
		return !isOutsideBuildHeight(pos);
	}
}
