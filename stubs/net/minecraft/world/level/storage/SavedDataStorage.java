// Stand-in for Minecraft's SavedDataStorage (not served here): saved data kept as JSON files, one per type.
package net.minecraft.world.level.storage;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SavedDataStorage {
	private static final Logger LOGGER = LoggerFactory.getLogger(SavedDataStorage.class);

	private final Path dataFolder;
	private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

	public SavedDataStorage(Path dataFolder) {
		this.dataFolder = dataFolder;
	}

	/** Loads the type's file when there is one, else makes its default; the same instance is kept until stop. */
	@SuppressWarnings("unchecked")
	public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
		// Reads JSON and skips the type's data fix type, while Minecraft's class reads compressed
		// NBT and upgrades it through the data fixer.
		return (T) cache.computeIfAbsent(type, key -> {
			Path file = file(type);
			if (!Files.isRegularFile(file)) return type.constructor().get();
			try {
				JsonElement json = JsonParser.parseString(Files.readString(file));
				var result = type.codec().parse(JsonOps.INSTANCE, json);
				if (result.error().isPresent()) {
					LOGGER.error("Could not load {}: {}", file, result.error().get().message());
					return type.constructor().get();
				}
				return result.getOrThrow();
			} catch (IOException | RuntimeException e) {
				LOGGER.error("Could not read {}", file, e);
				return type.constructor().get();
			}
		});
	}

	/** Writes every data marked dirty. */
	public void saveAndJoin() {
		// Writes each file in turn on this thread, while Minecraft's version saves in the
		// background and waits for it.
		cache.forEach((type, data) -> {
			if (!data.isDirty()) return;
			JsonElement json = encode(type, data);
			try {
				Path file = file(type);
				Files.createDirectories(file.getParent());
				Files.writeString(file, json.toString());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			data.setDirty(false);
		});
	}

	@SuppressWarnings("unchecked")
	private static <T extends SavedData> JsonElement encode(SavedDataType<T> type, SavedData data) {
		return type.codec().encodeStart(JsonOps.INSTANCE, (T) data).getOrThrow();
	}

	private Path file(SavedDataType<?> type) {
		return dataFolder.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".json");
	}
}
