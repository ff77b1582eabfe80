// Stand-in for Fabric API's PayloadTypeRegistry (not served here): the stream codec of each payload type.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry<B extends FriendlyByteBuf> {
	private static final PayloadTypeRegistry<RegistryFriendlyByteBuf> CLIENTBOUND_PLAY = new PayloadTypeRegistry<>();

	private final Map<CustomPacketPayload.Type<?>, CustomPacketPayload.TypeAndCodec<? super B, ?>> codecs = new HashMap<>();

	private PayloadTypeRegistry() {}

	public static PayloadTypeRegistry<RegistryFriendlyByteBuf> clientboundPlay() {
		return CLIENTBOUND_PLAY;
	}

	public <T extends CustomPacketPayload> CustomPacketPayload.TypeAndCodec<? super B, T> register(
			CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) {
		var entry = new CustomPacketPayload.TypeAndCodec<>(type, codec);
		if (codecs.putIfAbsent(type, entry) != null) throw new IllegalArgumentException("Payload type already registered: " + type.id());
		return entry;
	}

	@SuppressWarnings("unchecked")
	<T extends CustomPacketPayload> StreamCodec<? super B, T> codec(CustomPacketPayload.Type<T> type) {
		var entry = codecs.get(type);
		if (entry == null) throw new IllegalArgumentException("Payload type not registered: " + type.id());
		return (StreamCodec<? super B, T>) entry.codec();
	}
}
