/*
 * Three per-dimension sky-light modes, each with a string id used for codec serialization,
 * translation keys and parsing; LOOPING is the default.
 */
package babel.biblioteca;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/// Per-dimension sky-light simulation mode.
public enum SkyLightMode {
    DISABLED("disabled"),
    LOOPING("looping"),
    HYBRID("hybrid");

    public static final SkyLightMode DEFAULT = LOOPING;

    /**
     * Decoding matches the id by linear search and returns an error result for unknown strings
     * instead of throwing; encoding goes back through id(), so a value survives the round trip
     * unchanged.
     */
    public static final Codec<SkyLightMode> CODEC = Codec.STRING.comapFlatMap(
            id -> {
                for (var mode : values()) {
                    if (mode.id.equals(id)) return DataResult.success(mode);
                }
                return DataResult.error(() -> "Unknown sky light mode: " + id);
            },
            SkyLightMode::id
    );

    private final String id;

    SkyLightMode(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    /// Translation key for display names: `biblioteca.sky_light.<id>`.
    public String translationKey() {
        return "biblioteca.sky_light." + id;
    }

    /// Cycles DISABLED → LOOPING → HYBRID → DISABLED.
    public SkyLightMode next() {
        var values = values();
        // Wraps by modulo, e.g. HYBRID has ordinal 2, and (2 + 1) % 3 = 0 gives DISABLED.
        return values[(this.ordinal() + 1) % values.length];
    }

    /// Parses a mode id; unknown ids are rejected.
    public static SkyLightMode byId(String id) {
        for (var mode : values()) {
            if (mode.id.equals(id)) return mode;
        }
        throw new IllegalArgumentException("Unknown sky light mode: " + id);
    }
}
