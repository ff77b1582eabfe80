/*
 * Holds the server's per-dimension settings and serves read-only views of them. On server start it
 * fetches or creates the LoopingWorldData kept in the overworld's data storage, copies its four
 * collections into volatile immutable snapshots, logs them and bumps the LoopingRegistry revision.
 * On stop it drops the data and resets every snapshot to empty. Queries read only the snapshots.
 * Each setter writes to the saved data, rebuilds all four snapshots and bumps the revision, and it
 * does nothing while no data is loaded.
 */
package babel.biblioteca.world;

import babel.biblioteca.Biblioteca;
import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SkyLightMode;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.SavedDataStorage;

/**
 * Centralized manager for per-dimension looping state, beacon sky access, void fog
 * and sky-light modes.
 *
 * <p>{@link #onServerStarted} and {@link #onServerStopped} load and clear the
 * overworld {@link LoopingWorldData}. The public setters persist through that
 * data and republish immutable snapshots.
 */
public final class LoopingDimensionManager {

    /**
     * Null before start, after stop, or when the overworld was not found; every setter checks it
     * before writing.
     */
    private static volatile LoopingWorldData serverData = null;

    /**
     * Snapshots are replaced whole and never mutated, so a reader on another thread sees either
     * the complete old set or the complete new one; volatile publishes each new reference.
     */
    private static volatile Set<ResourceKey<Level>> loopingSnapshot = Set.of();
    private static volatile Set<ResourceKey<Level>> beaconIgnoresSkySnapshot = Set.of();
    private static volatile Set<ResourceKey<Level>> noVoidFogSnapshot = Set.of();
    private static volatile Map<ResourceKey<Level>, SkyLightMode> skyLightSnapshot = Map.of();

    private LoopingDimensionManager() {}

    // --- Server Lifecycle ---

    public static void onServerStarted(MinecraftServer server) {
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        // Returning here leaves serverData and the snapshots as they were and skips the revision
        // bump.
        if (overworld == null) {
            Biblioteca.LOGGER.error("[Biblioteca] Could not find overworld when loading looping data!");
            return;
        }
        SavedDataStorage storage = overworld.getDataStorage();
        // computeIfAbsent decodes the saved entry through TYPE's codec, or creates an empty
        // instance from TYPE's factory when none exists.
        serverData = storage.computeIfAbsent(LoopingWorldData.TYPE);
        republishSnapshots();
        Biblioteca.LOGGER.info("[Biblioteca] Looping dimensions: {}", loopingSnapshot);
        Biblioteca.LOGGER.info("[Biblioteca] Beacon ignores sky: {}", beaconIgnoresSkySnapshot);
        Biblioteca.LOGGER.info("[Biblioteca] No void fog: {}", noVoidFogSnapshot);
        Biblioteca.LOGGER.info("[Biblioteca] Sky light modes (default: looping): {}", skyLightSnapshot);
        // The revision is bumped only after republishing, so a new revision never pairs with stale
        // sets.
        LoopingRegistry.bumpRevision();
    }

    public static void onServerStopped() {
        // With the data cleared, republishSnapshots resets every snapshot to empty, so no setting
        // from the stopped world survives into the next one.
        serverData = null;
        republishSnapshots();
        LoopingRegistry.bumpRevision();
    }

    private static void republishSnapshots() {
        // serverData is read once into a local, so all four snapshots come from the same object
        // even if it is swapped mid-way.
        LoopingWorldData d = serverData;
        loopingSnapshot = d == null ? Set.of() : d.getLoopingDimensions();
        beaconIgnoresSkySnapshot = d == null ? Set.of() : d.getBeaconIgnoresSky();
        noVoidFogSnapshot = d == null ? Set.of() : d.getNoVoidFogDimensions();
        skyLightSnapshot = d == null ? Map.of() : d.getSkyLightModes();
    }

    // --- Looping ---

    public static boolean isLooping(ResourceKey<Level> dimension) {
        return loopingSnapshot.contains(dimension);
    }

    public static void setLooping(ResourceKey<Level> dimension, boolean enabled) {
        // With no loaded data the call is silently ignored; the change is neither stored nor
        // remembered for later.
        if (serverData != null) {
            serverData.setLooping(dimension, enabled);
            republishSnapshots();
            LoopingRegistry.bumpRevision();
        }
    }

    public static Set<ResourceKey<Level>> getLoopingDimensions() {
        return loopingSnapshot;
    }

    // --- Beacon sky ---

    public static boolean beaconIgnoresSky(ResourceKey<Level> dimension) {
        return beaconIgnoresSkySnapshot.contains(dimension);
    }

    public static void setBeaconIgnoresSky(ResourceKey<Level> dimension, boolean ignored) {
        if (serverData != null) {
            serverData.setBeaconIgnoresSky(dimension, ignored);
            republishSnapshots();
            LoopingRegistry.bumpRevision();
        }
    }

    public static Set<ResourceKey<Level>> getBeaconIgnoresSkyDimensions() {
        return beaconIgnoresSkySnapshot;
    }

    // --- No void fog ---

    public static boolean hasNoVoidFog(ResourceKey<Level> dimension) {
        return noVoidFogSnapshot.contains(dimension);
    }

    public static void setNoVoidFog(ResourceKey<Level> dimension, boolean disabled) {
        if (serverData != null) {
            serverData.setNoVoidFog(dimension, disabled);
            republishSnapshots();
            LoopingRegistry.bumpRevision();
        }
    }

    public static Set<ResourceKey<Level>> getNoVoidFogDimensions() {
        return noVoidFogSnapshot;
    }

    // --- Sky light mode ---

    public static SkyLightMode getSkyLightMode(ResourceKey<Level> dimension) {
        // A missing entry means DEFAULT, because the saved map only holds overrides.
        return skyLightSnapshot.getOrDefault(dimension, SkyLightMode.DEFAULT);
    }

    public static void setSkyLightMode(ResourceKey<Level> dimension, SkyLightMode mode) {
        if (serverData != null) {
            serverData.setSkyLightMode(dimension, mode);
            republishSnapshots();
            LoopingRegistry.bumpRevision();
        }
    }

    public static Map<ResourceKey<Level>, SkyLightMode> getSkyLightModes() {
        return skyLightSnapshot;
    }
}
