// Stand-in for Minecraft's DiodeBlock (not served here): only what biblioteca uses.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public abstract class DiodeBlock extends Block {
	public static boolean isDiode(BlockState state) {
		return state.getBlock() instanceof DiodeBlock;
	}
}
