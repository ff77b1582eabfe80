// Stand-in for Minecraft's BlockEntityRenderState (not served here): only what biblioteca uses.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.core.BlockPos;

public class BlockEntityRenderState {
	public BlockPos blockPos = new BlockPos(0, 0, 0);
}
