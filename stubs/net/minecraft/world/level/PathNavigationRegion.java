// Stand-in for Minecraft's PathNavigationRegion (not served here): only what biblioteca uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/**
 * Reads straight from the level at any position and caches no chunks, while Minecraft's class
 * copies the chunks between two corners and gives air outside them.
 */
public class PathNavigationRegion implements CollisionGetter {
	protected final Level level;

	public PathNavigationRegion(Level level) {
		this.level = level;
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		return isOutsideBuildHeight(pos) ? Blocks.AIR.defaultBlockState() : level.getBlockState(pos);
	}

	@Override
	public FluidState getFluidState(BlockPos pos) {
		return isOutsideBuildHeight(pos) ? FluidState.EMPTY : level.getFluidState(pos);
	}

	@Override
	public BlockEntity getBlockEntity(BlockPos pos) {
		return level.getBlockEntity(pos);
	}

	@Override
	public int getHeight() {
		return level.getHeight();
	}

	@Override
	public int getMinY() {
		return level.getMinY();
	}
}
