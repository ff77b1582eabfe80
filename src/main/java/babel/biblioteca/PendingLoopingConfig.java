/*
 * Static holding area for one full set of looping settings. The set method replaces all four
 * collections at once and raises a flag. Getters return immutable copies. The consume method
 * clears everything and lowers the flag. Callers are expected to check hasPending, read the
 * values, apply them, and then call consume.
 */
package babel.biblioteca;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Holds looping-dimension config until it is applied and consumed.
 */
public final class PendingLoopingConfig {
	/**
	 * Kept separately so that a pending config of all-empty collections can be told apart from no
	 * pending config at all.
	 */
	private static boolean hasPending = false;
	private static final Set<ResourceKey<Level>> pendingLooping = new HashSet<>();
	private static final Set<ResourceKey<Level>> pendingBeaconIgnoresSky = new HashSet<>();
	private static final Set<ResourceKey<Level>> pendingNoVoidFog = new HashSet<>();
	private static final Map<ResourceKey<Level>, SkyLightMode> pendingSkyLightModes = new HashMap<>();

	private PendingLoopingConfig() {}

	/**
	 * Each container is cleared before it is filled, so a second call replaces the first call's
	 * values entirely rather than merging with them.
	 */
	public static void set(Set<ResourceKey<Level>> looping,
			Set<ResourceKey<Level>> beaconIgnoresSky,
			Set<ResourceKey<Level>> noVoidFog,
			Map<ResourceKey<Level>, SkyLightMode> skyLightModes) {
		pendingLooping.clear();
		pendingLooping.addAll(looping);
		pendingBeaconIgnoresSky.clear();
		pendingBeaconIgnoresSky.addAll(beaconIgnoresSky);
		pendingNoVoidFog.clear();
		pendingNoVoidFog.addAll(noVoidFog);
		pendingSkyLightModes.clear();
		pendingSkyLightModes.putAll(skyLightModes);
		hasPending = true;
	}

	public static boolean hasPending() {
		return hasPending;
	}

	public static Set<ResourceKey<Level>> getPendingLooping() {
		// Returns an unmodifiable copy, so a later set or consume does not change a set already
		// handed out.
		return Set.copyOf(pendingLooping);
	}

	public static Set<ResourceKey<Level>> getPendingBeaconIgnoresSky() {
		return Set.copyOf(pendingBeaconIgnoresSky);
	}

	public static Set<ResourceKey<Level>> getPendingNoVoidFog() {
		return Set.copyOf(pendingNoVoidFog);
	}

	public static Map<ResourceKey<Level>, SkyLightMode> getPendingSkyLightModes() {
		return Map.copyOf(pendingSkyLightModes);
	}

	/** Clears pending config after it has been applied. */
	public static void consume() {
		// All four containers are emptied along with the flag, so stale entries cannot leak into
		// the next set call.
		hasPending = false;
		pendingLooping.clear();
		pendingBeaconIgnoresSky.clear();
		pendingNoVoidFog.clear();
		pendingSkyLightModes.clear();
	}
}
