// Stand-in for Minecraft's NeighborUpdater (not served here): only what biblioteca uses.
package net.minecraft.world.level.redstone;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public interface NeighborUpdater {
	/**
	 * Does nothing here; Minecraft notifies the block of the change.
	 */
	static void executeUpdate(Level level, BlockState state, BlockPos pos, Block changedBlock, Orientation orientation,
			boolean movedByPiston) {
	}
}
