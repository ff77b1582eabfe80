// Stand-in for Minecraft's BlockState (not served here): only what biblioteca uses.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
	private final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public boolean is(Block other) {
		return block == other;
	}

	public boolean isAir() {
		return block == Blocks.AIR;
	}

	/**
	 * Any non-air block is solid, fully opaque and a full cube here, while in Minecraft each block
	 * decides these.
	 */
	public boolean isSolid() {
		return !isAir();
	}

	public int getLightDampening() {
		return isAir() ? 0 : 15;
	}

	public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
		return isAir() ? Shapes.empty() : Shapes.block();
	}
}
