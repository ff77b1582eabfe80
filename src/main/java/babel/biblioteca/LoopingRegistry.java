package babel.biblioteca;

import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

/**
 * Holds the side-specific world behavior hooks, selected per level by
 * {@code level.isClientSide()}.
 */
public final class LoopingRegistry {
    /** Looping predicates, server and client sides respectively. */
    private static Predicate<ResourceKey<Level>> serverCheck = dim -> false;
    /**
     * Every predicate defaults to false, and sky light to DEFAULT, so levels stay vanilla until a
     * side installs its hooks.
     */
    private static Predicate<ResourceKey<Level>> clientCheck = dim -> false;
    /** Beacons-ignore-sky predicates, server and client sides respectively. */
    private static Predicate<ResourceKey<Level>> serverBeaconCheck = dim -> false;
    private static Predicate<ResourceKey<Level>> clientBeaconCheck = dim -> false;
    /** No-void-fog predicates, server and client sides respectively. */
    private static Predicate<ResourceKey<Level>> serverNoVoidFogCheck = dim -> false;
    private static Predicate<ResourceKey<Level>> clientNoVoidFogCheck = dim -> false;
    /** Sky-light-mode getters, server and client sides respectively. */
    private static Function<ResourceKey<Level>, SkyLightMode> serverSkyLightMode = dim -> SkyLightMode.DEFAULT;
    private static Function<ResourceKey<Level>, SkyLightMode> clientSkyLightMode = dim -> SkyLightMode.DEFAULT;
    /**
     * Volatile makes the counter visible across threads, but the increment is not atomic.
     */
    private static volatile int revision;

    private LoopingRegistry() {
    }

    public static int revision() { return revision; }

    /**
     * Bumping invalidates every cached LoopingLevel.Snapshot that holds an older revision.
     */
    public static void bumpRevision() { revision++; }

    public static void setServerChecker(Predicate<ResourceKey<Level>> check) {
        serverCheck = check;
    }

    public static void setClientChecker(Predicate<ResourceKey<Level>> check) {
        clientCheck = check;
    }

    public static void setServerBeaconChecker(Predicate<ResourceKey<Level>> check) {
        serverBeaconCheck = check;
    }

    public static void setClientBeaconChecker(Predicate<ResourceKey<Level>> check) {
        clientBeaconCheck = check;
    }

    public static void setServerNoVoidFogChecker(Predicate<ResourceKey<Level>> check) {
        serverNoVoidFogCheck = check;
    }

    public static void setClientNoVoidFogChecker(Predicate<ResourceKey<Level>> check) {
        clientNoVoidFogCheck = check;
    }

    public static void setServerSkyLightModeGetter(Function<ResourceKey<Level>, SkyLightMode> getter) {
        serverSkyLightMode = getter;
    }

    public static void setClientSkyLightModeGetter(Function<ResourceKey<Level>, SkyLightMode> getter) {
        clientSkyLightMode = getter;
    }

    /**
     * Checks whether a level has Y-looping enabled, using the level's cached
     * flag when it has one and the side-specific handler otherwise.
     */
    public static boolean isLooping(Level level) {
        // A cached flag wins over the side predicates, so it is only as fresh as that level's
        // cache.
        if (level instanceof LoopingLevel cached) return cached.biblioteca$isLooping();
        return isLoopingUncached(level);
    }

    public static boolean isLoopingUncached(Level level) {
        // The side is picked per call from the level, so an integrated server and its client read
        // separate config.
        return level.isClientSide()
                ? clientCheck.test(level.dimension())
                : serverCheck.test(level.dimension());
    }

    /** Checks whether a {@link LevelAccessor} is actually a vanilla {@link Level} and loops. */
    public static boolean isLooping(LevelAccessor accessor) {
        // Accessors that are not a Level, such as world-generation regions, never count as
        // looping.
        return accessor instanceof Level level && isLooping(level);
    }

    /**
     * Checks whether beacons in this level ignore the sky (the
     * {@code /biblioteca beacon ignoresSky} flag, applied to whichever side
     * the level lives on).
     */
    public static boolean beaconsIgnoreSky(Level level) {
        return level.isClientSide()
                ? clientBeaconCheck.test(level.dimension())
                : serverBeaconCheck.test(level.dimension());
    }

    /**
     * Checks whether this level has no void fog (the
     * {@code /biblioteca no_void_fog disabled} flag, applied to whichever side
     * the level lives on).
     */
    public static boolean hasNoVoidFog(Level level) {
        return level.isClientSide()
                ? clientNoVoidFogCheck.test(level.dimension())
                : serverNoVoidFogCheck.test(level.dimension());
    }

    /**
     * The {@link SkyLightMode} for this level, on whichever side it lives.
     */
    public static SkyLightMode skyLightMode(Level level) {
        return level.isClientSide()
                ? clientSkyLightMode.apply(level.dimension())
                : serverSkyLightMode.apply(level.dimension());
    }
}
