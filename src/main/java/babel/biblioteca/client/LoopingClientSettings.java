/*
 * Keeps one client preference, the number of seam preload sections, in its own JSON file in the
 * Fabric config directory. The value is loaded lazily on first read, clamped to 0..8 whether it
 * comes from the file or from the setter, and saved on every set. Read and write failures are
 * logged, and the in-memory value is kept.
 */
package babel.biblioteca.client;

import babel.biblioteca.Biblioteca;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.util.Mth;

/// Client-only preferences, stored independently from Minecraft's shared options.txt.
public final class LoopingClientSettings {
    public static final int MIN_PRELOAD_SECTIONS = 0;
    public static final int MAX_PRELOAD_SECTIONS = 8;
    public static final int BLOCKS_PER_PRELOAD_STEP = 16;

    private static final String FILE_NAME = "biblioteca-client.json";
    private static final String PRELOAD_KEY = "seamPreloadSections";

    /**
     * Starts at 0 and stays 0 when the file is missing or unreadable.
     */
    private static int preloadSections = MIN_PRELOAD_SECTIONS;
    private static boolean loaded;

    private LoopingClientSettings() {}

    public static int preloadSections() {
        if (!loaded) {
            // The flag is set before loading so that a failed load is not retried on every call.
            loaded = true;
            load();
        }
        return preloadSections;
    }

    public static double preloadBlocks() {
        // Sections times 16 blocks, e.g. 3 sections give 48.0.
        return preloadSections() * (double) BLOCKS_PER_PRELOAD_STEP;
    }

    public static void setPreloadSections(int sections) {
        preloadSections = Mth.clamp(sections, MIN_PRELOAD_SECTIONS, MAX_PRELOAD_SECTIONS);
        // Marking the value loaded stops a later first read from overwriting it with the file's
        // value.
        loaded = true;
        save();
    }

    /**
     * The slider range matches the clamp bounds, and reading its initial value triggers the lazy
     * load; each slider change goes through setPreloadSections and is saved.
     */
    public static OptionInstance<Integer> createPreloadOption() {
        return new OptionInstance<>("biblioteca.options.preload",
                OptionInstance.noTooltip(),
                (component, value) -> Options.genericValueLabel(component, value),
                new OptionInstance.IntRange(MIN_PRELOAD_SECTIONS, MAX_PRELOAD_SECTIONS),
                preloadSections(),
                LoopingClientSettings::setPreloadSections);
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    private static void load() {
        Path path = file();
        if (!Files.isRegularFile(path)) return;

        try {
            JsonObject root = JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();
            if (root.has(PRELOAD_KEY)) {
                // Stored values outside the range are clamped, e.g. 12 becomes 8; a non-integer
                // value or a non-object root throws a RuntimeException, which the catch below
                // logs.
                preloadSections = Mth.clamp(root.get(PRELOAD_KEY).getAsInt(),
                        MIN_PRELOAD_SECTIONS, MAX_PRELOAD_SECTIONS);
            }
        } catch (IOException | RuntimeException exception) {
            Biblioteca.LOGGER.warn("[Biblioteca] Could not read {}", path, exception);
        }
    }

    private static void save() {
        JsonObject root = new JsonObject();
        root.addProperty(PRELOAD_KEY, preloadSections);

        Path path = file();
        try {
            Files.createDirectories(path.getParent());
            // Only this one key is written, and it replaces the whole file.
            Files.writeString(path, root.toString(), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            Biblioteca.LOGGER.warn("[Biblioteca] Could not write {}", path, exception);
        }
    }
}
