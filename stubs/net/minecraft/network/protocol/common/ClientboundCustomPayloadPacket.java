// Stand-in for Minecraft's ClientboundCustomPayloadPacket (not served here): a payload on its way to a client.
package net.minecraft.network.protocol.common;

import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ClientboundCustomPayloadPacket(CustomPacketPayload payload) implements Packet<PacketListener> {
}
