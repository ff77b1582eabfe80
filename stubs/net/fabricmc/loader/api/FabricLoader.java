// Stand-in for Fabric Loader's FabricLoader (not served here): the mods whose fabric.mod.json is on the classpath.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private final List<JsonObject> mods = new ArrayList<>();

	private FabricLoader() {
		try {
			for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (InputStream in = url.openStream()) {
					mods.add(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/**
	 * Only mods with a fabric.mod.json on the classpath are listed; Fabric Loader also lists
	 * built-in ones such as minecraft and java.
	 */
	public List<ModContainer> getAllMods() {
		List<ModContainer> out = new ArrayList<>();
		for (JsonObject mod : mods) {
			ModMetadata metadata = () -> mod.get("id").getAsString();
			out.add(() -> metadata);
		}
		return out;
	}

	/** Creates each class named under the key in the mods' entrypoints, in mod order. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (JsonObject mod : mods) {
			if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has(key)) continue;
			for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
				try {
					// A new instance is made on each call, unlike Fabric Loader, which caches
					// entrypoint instances.
					out.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Could not create entrypoint " + name, e);
				}
			}
		}
		return out;
	}

	/** The game folder: the working folder, or the one the {@code fabric.gameDir} property names. */
	public Path getGameDir() {
		return Path.of(System.getProperty("fabric.gameDir", "."));
	}

	public Path getConfigDir() {
		Path dir = getGameDir().resolve("config");
		try {
			Files.createDirectories(dir);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return dir;
	}
}
