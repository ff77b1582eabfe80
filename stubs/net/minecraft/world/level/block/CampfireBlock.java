// Stand-in for Minecraft's CampfireBlock (not served here): only what biblioteca uses.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class CampfireBlock extends Block {
	public static boolean isLitCampfire(BlockState state) {
		// Any campfire counts here; Minecraft also requires it lit.
		return state.getBlock() instanceof CampfireBlock;
	}
}
