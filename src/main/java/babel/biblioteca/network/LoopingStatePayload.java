/*
 * Carries four per-dimension settings from server to client in one custom packet: three sets of
 * dimension id strings and a map from id string to sky-light mode. STREAM_CODEC writes the three
 * sets, each as a VarInt count followed by that many UTF strings, and then the map as a count
 * followed by id and mode-id pairs. The reader pulls these back in the same order, so the writeSet
 * and readSet calls must stay lined up with each other and with the record components. The compact
 * constructor turns every collection into an immutable copy, so a payload can't change after it is
 * built or decoded.
 */
package babel.biblioteca.network;

import babel.biblioteca.SkyLightMode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server → client sync packet for the per-dimension feature id sets and
 * sky-light modes.
 */
public record LoopingStatePayload(
        Set<String> loopingDimensions,
        Set<String> beaconIgnoresSky,
        Set<String> noVoidFog,
        Map<String, SkyLightMode> skyLightModes
) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<LoopingStatePayload> TYPE =
            new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("biblioteca", "looping_state"));

    public static final StreamCodec<RegistryFriendlyByteBuf, LoopingStatePayload> STREAM_CODEC =
            StreamCodec.of(
                    (buf, payload) -> {
                        writeSet(buf, payload.loopingDimensions());
                        writeSet(buf, payload.beaconIgnoresSky());
                        writeSet(buf, payload.noVoidFog());
                        // The map uses the same count-prefixed layout as the sets but writes two
                        // strings per entry; a map with two modes goes out as VarInt 2, id, mode
                        // id, id, mode id.
                        buf.writeVarInt(payload.skyLightModes().size());
                        payload.skyLightModes().forEach((id, mode) -> {
                            buf.writeUtf(id);
                            buf.writeUtf(mode.id());
                        });
                    },
                    buf -> new LoopingStatePayload(
                            readSet(buf),
                            readSet(buf),
                            readSet(buf),
                            readModes(buf)
                    )
            );

    /**
     * Set.copyOf and Map.copyOf throw on null elements, keys or values, and the copies reject
     * later mutation, including the HashSet and HashMap that the reader builds.
     */
    public LoopingStatePayload {
        loopingDimensions = Set.copyOf(loopingDimensions);
        beaconIgnoresSky = Set.copyOf(beaconIgnoresSky);
        noVoidFog = Set.copyOf(noVoidFog);
        skyLightModes = Map.copyOf(skyLightModes);
    }

    private static Map<String, SkyLightMode> readModes(RegistryFriendlyByteBuf buf) {
        int size = buf.readVarInt();
        Map<String, SkyLightMode> out = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so the key string is read before the mode
            // string, matching the write order of id and then mode.id().
            out.put(buf.readUtf(), SkyLightMode.byId(buf.readUtf()));
        }
        return out;
    }

    private static void writeSet(RegistryFriendlyByteBuf buf, Set<String> ids) {
        buf.writeVarInt(ids.size());
        for (String id : ids) {
            buf.writeUtf(id);
        }
    }

    private static Set<String> readSet(RegistryFriendlyByteBuf buf) {
        int size = buf.readVarInt();
        Set<String> ids = new HashSet<>(size);
        for (int i = 0; i < size; i++) {
            ids.add(buf.readUtf());
        }
        return ids;
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

}
