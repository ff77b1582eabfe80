/*
 * Holds the editable per-dimension choices for the looping config screen: three boolean columns,
 * indexed 0 to 2 in the order of the constructor's sets and of PendingLoopingConfig.set, plus one
 * sky-light mode per dimension. The dimension list is rebuilt whenever the context supplier
 * returns a different object, and apply() writes the listed dimensions' choices back to
 * PendingLoopingConfig. Rows for dimensions that drop out of the list stay in the maps, so their
 * values return if the dimension reappears.
 */
package babel.biblioteca.client;

import babel.biblioteca.PendingLoopingConfig;
import babel.biblioteca.SkyLightMode;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.client.gui.screens.worldselection.WorldCreationContext;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class DimensionConfigModel {
    private static final List<ResourceKey<Level>> VANILLA_ORDER = List.of(
            Level.OVERWORLD,
            Level.NETHER,
            Level.END
    );

    private final Supplier<WorldCreationContext> context;
    /**
     * Each row is a three-slot array indexed by column, and a row exists for every dimension that
     * was seeded or ever listed.
     */
    private final Map<ResourceKey<Level>, boolean[]> values = new HashMap<>();
    private final Map<ResourceKey<Level>, SkyLightMode> skyModes = new HashMap<>();
    private WorldCreationContext lastContext;
    private List<ResourceKey<Level>> dimensions = List.of();

    /// Seeded with the initial per-column selections and sky light modes.
    public DimensionConfigModel(Supplier<WorldCreationContext> context,
                                Set<ResourceKey<Level>> initialLooping,
                                Set<ResourceKey<Level>> initialBeacon,
                                Set<ResourceKey<Level>> initialNoVoidFog,
                                Map<ResourceKey<Level>, SkyLightMode> initialSkyLightModes) {
        this.context = context;
        this.skyModes.putAll(initialSkyLightModes);
        List<Set<ResourceKey<Level>>> initialSets = List.of(initialLooping, initialBeacon, initialNoVoidFog);
        for (int column = 0; column < initialSets.size(); column++) {
            for (var dimension : initialSets.get(column)) {
                // A dimension can appear in several sets, and each set sets its own slot in the
                // shared row.
                values.computeIfAbsent(dimension, key -> new boolean[3])[column] = true;
            }
        }
        refresh();
    }

    /// Returns true when the dimension list changed.
    public boolean refresh() {
        var current = context.get();
        // This is an identity check, so the same context instance counts as unchanged and the list
        // is not recomputed.
        if (current == lastContext) return false;

        lastContext = current;
        // Merges the selected levels with the datapack dimensions, drops duplicates, and sorts
        // overworld, nether and end first, then the rest by identifier string; e.g. any
        // non-vanilla key gets sort index 3 and so falls after end.
        var updated = Stream.concat(
                current.selectedDimensions().levels().stream(),
                current.datapackDimensions().registryKeySet().stream()
                        .map(Registries::levelStemToLevel)
        ).distinct()
                .sorted(Comparator
                        .comparingInt((ResourceKey<Level> key) -> {
                            int index = VANILLA_ORDER.indexOf(key);
                            return index < 0 ? VANILLA_ORDER.size() : index;
                        })
                        .thenComparing(key -> key.identifier().toString()))
                .toList();

        // A new context with an equal dimension list still returns false, so callers rebuild their
        // rows only on a real list change.
        if (updated.equals(dimensions)) return false;
        dimensions = updated;
        for (var dimension : dimensions) {
            values.computeIfAbsent(dimension, key -> new boolean[3]);
        }
        return true;
    }

    public List<ResourceKey<Level>> dimensions() {
        return dimensions;
    }

    public boolean enabled(ResourceKey<Level> dimension, int column) {
        // Expects a dimension that has a row, i.e. one that is listed or seeded, and a column from
        // 0 to 2.
        return values.get(dimension)[column];
    }

    public boolean toggle(ResourceKey<Level> dimension, int column) {
        boolean[] row = values.get(dimension);
        return row[column] = !row[column];
    }

    public SkyLightMode skyLightMode(ResourceKey<Level> dimension) {
        return skyModes.getOrDefault(dimension, SkyLightMode.DEFAULT);
    }

    public SkyLightMode cycleSkyLightMode(ResourceKey<Level> dimension) {
        var next = skyLightMode(dimension).next();
        skyModes.put(dimension, next);
        return next;
    }

    public Map<ResourceKey<Level>, SkyLightMode> selectedSkyLightModes() {
        var result = new HashMap<ResourceKey<Level>, SkyLightMode>();
        for (var dimension : dimensions) {
            var mode = skyLightMode(dimension);
            // Modes equal to the default are left out, so the map holds only overrides.
            if (mode != SkyLightMode.DEFAULT) {
                result.put(dimension, mode);
            }
        }
        return result;
    }

    public Set<ResourceKey<Level>> selected(int column) {
        var result = new HashSet<ResourceKey<Level>>();
        for (var dimension : dimensions) {
            if (enabled(dimension, column)) result.add(dimension);
        }
        return result;
    }

    public void apply() {
        // The model is refreshed first so that the written selection follows the latest context's
        // dimensions.
        refresh();
        PendingLoopingConfig.set(
                selected(0),
                selected(1),
                selected(2),
                selectedSkyLightModes()
        );
    }
}
