// Stand-in for Fabric API's PacketSender (not served here): only what the stand-ins use.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.protocol.Packet;

@FunctionalInterface
public interface PacketSender {
	void sendPacket(Packet<?> packet);
}
