// Stand-in for Minecraft's Language (not served here): English strings from every loaded mod's language file.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Language {
	private static Language instance;

	private final Map<String, String> strings;

	private Language(Map<String, String> strings) {
		this.strings = strings;
	}

	/** Reads {@code assets/<mod id>/lang/en_us.json} of each mod on the classpath, on first use. */
	public static synchronized Language getInstance() {
		if (instance == null) {
			Map<String, String> strings = new HashMap<>();
			for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
				String modId = mod.getMetadata().getId();
				try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
					if (in == null) continue;
					for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(
							new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
						strings.put(entry.getKey(), entry.getValue().getAsString());
					}
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
			instance = new Language(strings);
		}
		return instance;
	}

	public String getOrDefault(String key) {
		return strings.getOrDefault(key, key);
	}

	/**
	 * Drops the style of each part and uses only the flattened string; Minecraft keeps each part's
	 * style.
	 */
	public FormattedCharSequence getVisualOrder(FormattedText text) {
		return FormattedCharSequence.forward(text.getString());
	}
}
