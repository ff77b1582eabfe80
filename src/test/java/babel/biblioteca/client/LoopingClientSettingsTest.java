/*
 * Points the game directory at a temporary folder and resets the settings' static fields by
 * reflection before each test, so every test starts as a client that has not read its file yet.
 * The tests then check three things: that the preload option writes the JSON file, that the first
 * read comes from that file, and that a malformed file leaves the minimum in place.
 */
package babel.biblioteca.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The seam preload option and its file in the config folder. */
class LoopingClientSettingsTest {
	@TempDir
	Path gameDir;

	@BeforeEach
	void freshClient() throws ReflectiveOperationException {
		// The tests look for the file under this folder, so the property has to point the settings
		// there before anything is read.
		System.setProperty("fabric.gameDir", gameDir.toString());
		// As at a new client start: nothing read yet, the minimum held.
		var loaded = LoopingClientSettings.class.getDeclaredField("loaded");
		loaded.setAccessible(true);
		loaded.set(null, false);
		var sections = LoopingClientSettings.class.getDeclaredField("preloadSections");
		sections.setAccessible(true);
		sections.set(null, LoopingClientSettings.MIN_PRELOAD_SECTIONS);
	}

	private Path file() {
		return gameDir.resolve("config/biblioteca-client.json");
	}

	@Test
	void theOptionStoresItsValue() throws Exception {
		LoopingClientSettings.createPreloadOption().set(5);
		// 5 sections give 80.0 blocks, at 16 blocks per section.
		assertEquals(80.0, LoopingClientSettings.preloadBlocks());
		assertEquals("{\"seamPreloadSections\":5}", Files.readString(file()));

		LoopingClientSettings.setPreloadSections(12);
		// Asking for 12 gives back 8, the cap these tests expect.
		assertEquals(8, LoopingClientSettings.preloadSections());
	}

	@Test
	void theFirstReadComesFromTheFile() throws Exception {
		Files.createDirectories(file().getParent());
		Files.writeString(file(), "{\"seamPreloadSections\":3}");
		assertEquals(3, LoopingClientSettings.preloadSections());
	}

	@Test
	void aMalformedFileLeavesTheMinimum() throws Exception {
		Files.createDirectories(file().getParent());
		Files.writeString(file(), "{\"seamPreloadSections\":");
		assertEquals(LoopingClientSettings.MIN_PRELOAD_SECTIONS, LoopingClientSettings.preloadSections());
	}
}
