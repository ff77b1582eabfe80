// Stand-in for Minecraft's ClientPacketListener (not served here): the in-process client's end of the connection.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;

public class ClientPacketListener implements PacketListener {
	/** Custom payloads go to Fabric's receivers; the game's own packets are not simulated here. */
	public void handle(Packet<?> packet) {
		if (packet instanceof ClientboundCustomPayloadPacket(var payload)) ClientPlayNetworking.receive(payload);
	}
}
