// Stand-in for Minecraft's ClientboundLevelEventPacket (not served here): only what biblioteca uses.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.Packet;

public class ClientboundLevelEventPacket implements Packet<PacketListener> {
	private final BlockPos pos;

	/**
	 * Drops type, data and globalEvent, which Minecraft keeps.
	 */
	public ClientboundLevelEventPacket(int type, BlockPos pos, int data, boolean globalEvent) {
		this.pos = pos;
	}

	public BlockPos getPos() {
		return pos;
	}
}
