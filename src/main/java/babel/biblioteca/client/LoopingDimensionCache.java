/*
 * Stores the latest server-sent looping state as one immutable snapshot in a volatile field, so
 * every reader sees a whole payload rather than parts of two. Payload string ids are parsed into
 * dimension keys when the payload is applied. Queries are set or map lookups, and a dimension with
 * no sky-map entry reports the default mode. Both applying and clearing bump the LoopingRegistry
 * revision.
 */
package babel.biblioteca.client;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SkyLightMode;
import babel.biblioteca.network.LoopingStatePayload;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/// Client-side cache of per-dimension looping state, populated from server payloads.
public final class LoopingDimensionCache {
    private record Snapshot(Set<ResourceKey<Level>> looping,
                            Set<ResourceKey<Level>> beacon,
                            Set<ResourceKey<Level>> noVoidFog,
                            Map<ResourceKey<Level>, SkyLightMode> skyModes) {
    }

    /**
     * The state before any payload arrives and after a disconnect: no dimension is flagged and
     * every sky mode is the default.
     */
    private static final Snapshot EMPTY = new Snapshot(Set.of(), Set.of(), Set.of(), Map.of());
    private static volatile Snapshot snapshot = EMPTY;

    private LoopingDimensionCache() {}

    public static void applyPayload(LoopingStatePayload payload) {
        // The new snapshot replaces the old one entirely, so a dimension left out of the payload
        // loses its flags and its sky mode.
        snapshot = new Snapshot(keys(payload.loopingDimensions()), keys(payload.beaconIgnoresSky()),
                keys(payload.noVoidFog()), payload.skyLightModes().entrySet().stream()
                .collect(Collectors.toUnmodifiableMap(
                        entry -> key(entry.getKey()), Map.Entry::getValue)));
        // The revision is bumped after the snapshot is assigned, so anything that reacts to the
        // new revision already sees the new state.
        LoopingRegistry.bumpRevision();
    }

    public static void clear() {
        snapshot = EMPTY;
        LoopingRegistry.bumpRevision();
    }

    private static ResourceKey<Level> key(String id) {
        return ResourceKey.create(Registries.DIMENSION, Identifier.parse(id));
    }

    private static Set<ResourceKey<Level>> keys(Set<String> rawKeys) {
        return rawKeys.stream().map(LoopingDimensionCache::key)
                .collect(Collectors.toUnmodifiableSet());
    }

    public static boolean isLooping(ResourceKey<Level> dimension) {
        return snapshot.looping().contains(dimension);
    }

    public static boolean beaconsIgnoreSky(ResourceKey<Level> dimension) {
        return snapshot.beacon().contains(dimension);
    }

    public static boolean hasNoVoidFog(ResourceKey<Level> dimension) {
        return snapshot.noVoidFog().contains(dimension);
    }

    public static SkyLightMode getSkyLightMode(ResourceKey<Level> dimension) {
        // An unmapped dimension reports LOOPING through DEFAULT.
        return snapshot.skyModes().getOrDefault(dimension, SkyLightMode.DEFAULT);
    }
}
