/*
 * Stores the four per-dimension settings as mutable collections in saved world data, and each
 * setter marks the data dirty so the change is written out. CODEC reads either the record form
 * with optional named fields or an older form that is only a list of looping dimensions, and it
 * always writes the record form. Getters return immutable copies, so callers never hold the live
 * collections. The sky-light map keeps only non-DEFAULT modes, and DEFAULT is expressed by a
 * missing entry.
 */
package babel.biblioteca.world;

import babel.biblioteca.SkyLightMode;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Persistent world-level data storing feature dimension sets.
 *
 * <p>Stored in the overworld's {@link net.minecraft.world.level.storage.SavedDataStorage},
 * these sets survive server restarts.
 */
public class LoopingWorldData extends SavedData {

    /**
     * Owned by this instance and changed only through the setters below.
     */
    private final Set<ResourceKey<Level>> loopingDimensions;
    private final Set<ResourceKey<Level>> beaconIgnoresSky;
    private final Set<ResourceKey<Level>> noVoidFog;
    private final Map<ResourceKey<Level>, SkyLightMode> skyLightModes;

    /**
     * Every field is optional with an empty default, so a save that holds only "looping" still
     * decodes, with empty beacon, fog and mode settings.
     */
    private static final Codec<LoopingWorldData> RECORD = RecordCodecBuilder.create(instance -> instance.group(
            ResourceKey.codec(Registries.DIMENSION).listOf()
                    .optionalFieldOf("looping", List.of())
                    .forGetter(d -> List.copyOf(d.loopingDimensions)),
            ResourceKey.codec(Registries.DIMENSION).listOf()
                    .optionalFieldOf("beacon_ignores_sky", List.of())
                    .forGetter(d -> List.copyOf(d.beaconIgnoresSky)),
            ResourceKey.codec(Registries.DIMENSION).listOf()
                    .optionalFieldOf("no_void_fog", List.of())
                    .forGetter(d -> List.copyOf(d.noVoidFog)),
            Codec.unboundedMap(ResourceKey.codec(Registries.DIMENSION), SkyLightMode.CODEC)
                    .optionalFieldOf("sky_light_mode", Map.of())
                    .forGetter(d -> Map.copyOf(d.skyLightModes)),
            // Legacy field, read but never written. Dimensions listed here get
            // SkyLightMode.DISABLED unless sky_light_mode sets them explicitly.
            ResourceKey.codec(Registries.DIMENSION).listOf()
                    .optionalFieldOf("no_sky_light", List.of())
                    .forGetter(d -> List.of())
    ).apply(instance, (looping, beacon, noVoidFog, savedModes, legacyNoSkyLight) -> {
        // Legacy entries go in first and putAll then overwrites them, so a dimension listed in
        // no_sky_light that also has a sky_light_mode entry keeps the sky_light_mode value.
        Map<ResourceKey<Level>, SkyLightMode> modes = new HashMap<>();
        for (ResourceKey<Level> level : legacyNoSkyLight) {
            modes.put(level, SkyLightMode.DISABLED);
        }
        modes.putAll(savedModes);
        return new LoopingWorldData(new HashSet<>(looping), new HashSet<>(beacon), new HashSet<>(noVoidFog), modes);
    }));

    /**
     * Reads a bare list of dimension keys as the looping set, with every other setting left empty;
     * its encode side is never reached because CODEC always encodes through the left branch.
     */
    private static final Codec<LoopingWorldData> LEGACY = ResourceKey.codec(Registries.DIMENSION).listOf()
            .xmap(
                    list -> new LoopingWorldData(new HashSet<>(list), Set.of(), Set.of(), Map.of()),
                    data -> List.copyOf(data.loopingDimensions)
            );

    /**
     * Codec.either tries RECORD first and falls back to LEGACY when that fails. Both branches
     * yield LoopingWorldData, so the identity map unwraps them, and Either::left makes every write
     * use the RECORD layout.
     */
    public static final Codec<LoopingWorldData> CODEC = Codec.either(RECORD, LEGACY).xmap(
            e -> e.map(v -> v, v -> v),
            Either::left
    );

    /**
     * The factory supplies empty data for a world that has no saved entry yet.
     */
    public static final SavedDataType<LoopingWorldData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("biblioteca", "looping"),
            () -> new LoopingWorldData(Set.of(), Set.of(), Set.of(), Map.of()),
            CODEC,
            null
    );

    public LoopingWorldData(Set<ResourceKey<Level>> loopingDimensions, Set<ResourceKey<Level>> beaconIgnoresSky,
                            Set<ResourceKey<Level>> noVoidFog, Map<ResourceKey<Level>, SkyLightMode> skyLightModes) {
        // Copying makes the collections mutable even when callers pass Set.of() or Map.of(), as
        // the factory and LEGACY do; without this copy the setters would throw
        // UnsupportedOperationException.
        this.loopingDimensions = new HashSet<>(loopingDimensions);
        this.beaconIgnoresSky = new HashSet<>(beaconIgnoresSky);
        this.noVoidFog = new HashSet<>(noVoidFog);
        this.skyLightModes = new HashMap<>(skyLightModes);
        // Defensive: drop any DEFAULT entries so the map only ever holds overrides.
        this.skyLightModes.values().removeIf(mode -> mode == SkyLightMode.DEFAULT);
    }

    /**
     * Adding a dimension already present or removing an absent one changes nothing, but the data
     * is still marked dirty.
     */
    public void setLooping(ResourceKey<Level> dimension, boolean enabled) {
        if (enabled) {
            loopingDimensions.add(dimension);
        } else {
            loopingDimensions.remove(dimension);
        }
        setDirty();
    }

    /**
     * The returned copy is immutable and unaffected by later setter calls, which is what
     * LoopingDimensionManager relies on for its snapshots.
     */
    public Set<ResourceKey<Level>> getLoopingDimensions() {
        return Set.copyOf(loopingDimensions);
    }

    public void setBeaconIgnoresSky(ResourceKey<Level> dimension, boolean ignored) {
        if (ignored) {
            beaconIgnoresSky.add(dimension);
        } else {
            beaconIgnoresSky.remove(dimension);
        }
        setDirty();
    }

    public Set<ResourceKey<Level>> getBeaconIgnoresSky() {
        return Set.copyOf(beaconIgnoresSky);
    }

    public void setNoVoidFog(ResourceKey<Level> dimension, boolean disabled) {
        if (disabled) {
            noVoidFog.add(dimension);
        } else {
            noVoidFog.remove(dimension);
        }
        setDirty();
    }

    public Set<ResourceKey<Level>> getNoVoidFogDimensions() {
        return Set.copyOf(noVoidFog);
    }

    public void setSkyLightMode(ResourceKey<Level> dimension, SkyLightMode mode) {
        // DEFAULT removes the entry instead of storing it, which keeps the overrides-only rule set
        // up in the constructor.
        if (mode == SkyLightMode.DEFAULT) {
            skyLightModes.remove(dimension);
        } else {
            skyLightModes.put(dimension, mode);
        }
        setDirty();
    }

    public SkyLightMode getSkyLightMode(ResourceKey<Level> dimension) {
        return skyLightModes.getOrDefault(dimension, SkyLightMode.DEFAULT);
    }

    public Map<ResourceKey<Level>, SkyLightMode> getSkyLightModes() {
        // Map.copyOf gives the manager an immutable map that later calls to setSkyLightMode cannot
        // change.
        return Map.copyOf(skyLightModes);
    }
}
