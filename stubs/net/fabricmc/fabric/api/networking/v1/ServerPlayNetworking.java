// Stand-in for Fabric API's ServerPlayNetworking (not served here): sends a payload through its registered codec.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	private ServerPlayNetworking() {}

	/** Encodes the payload, and decodes it again as the receiving client would, before it travels. */
	public static void send(ServerPlayer player, CustomPacketPayload payload) {
		player.connection.send(new ClientboundCustomPayloadPacket(roundTrip(payload)));
	}

	@SuppressWarnings("unchecked")
	private static <T extends CustomPacketPayload> T roundTrip(T payload) {
		var codec = PayloadTypeRegistry.clientboundPlay().codec((CustomPacketPayload.Type<T>) payload.type());
		var buf = new RegistryFriendlyByteBuf();
		codec.encode(buf, payload);
		T decoded = codec.decode(buf);
		if (buf.readableBytes() != 0) throw new IllegalStateException("Payload " + payload.type().id() + " left bytes unread");
		return decoded;
	}
}
