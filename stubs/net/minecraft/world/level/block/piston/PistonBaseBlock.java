// Stand-in for Minecraft's PistonBaseBlock (not served here): only what biblioteca uses.
package net.minecraft.world.level.block.piston;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class PistonBaseBlock extends Block {
	public static boolean isPushable(BlockState state, Level level, BlockPos pos, Direction direction, boolean canBreak,
			Direction pistonFacing) {
		// Only build height is checked; Minecraft also checks the block.
		return !level.isOutsideBuildHeight(pos);
	}
}
