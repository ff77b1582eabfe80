// Stand-in for Minecraft's ServerboundPlayerActionPacket (not served here): named by a mixin only.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;

public record ServerboundPlayerActionPacket(BlockPos pos) {
	public BlockPos getPos() {
		return pos;
	}
}
