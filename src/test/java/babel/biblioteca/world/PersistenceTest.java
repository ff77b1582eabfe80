/*
 * Starts the example host on a temporary world folder and reads LoopingDimensionManager after a
 * restart. The settings are either changed through the host's commands or written by hand as an
 * older looping.json. startWith places the JSON at data/biblioteca/looping.json before starting,
 * so the host loads it at start. The older shapes covered are a bare array of looping ids and an
 * object with a no_sky_light list.
 */
package babel.biblioteca.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import babel.biblioteca.SkyLightMode;
import babel.example.ExampleHost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings live in the overworld's saved data, across restarts and from older saves. */
class PersistenceTest {
	@TempDir
	Path world;

	private void startWith(String savedJson) throws IOException {
		Path file = world.resolve("data/biblioteca/looping.json");
		Files.createDirectories(file.getParent());
		Files.writeString(file, savedJson);
		ExampleHost.start(world);
	}

	@Test
	void settingsSurviveARestart() {
		var host = ExampleHost.start(world);
		host.run("looping set minecraft:the_nether true");
		host.run("beacon true");
		host.run("no_void_fog true");
		host.run("sky_light hybrid");
		host.stop();

		// A second start on the same folder must read back all four settings written by the
		// stopped host.
		ExampleHost.start(world);
		assertEquals(Set.of(Level.NETHER), LoopingDimensionManager.getLoopingDimensions());
		assertEquals(Set.of(Level.OVERWORLD), LoopingDimensionManager.getBeaconIgnoresSkyDimensions());
		assertEquals(Set.of(Level.OVERWORLD), LoopingDimensionManager.getNoVoidFogDimensions());
		assertEquals(Map.of(Level.OVERWORLD, SkyLightMode.HYBRID), LoopingDimensionManager.getSkyLightModes());
	}

	@Test
	void olderSavesLoad() throws IOException {
		// A bare JSON array is read as the list of looping dimensions and sets no sky light modes.
		startWith("[\"minecraft:the_end\"]");
		assertEquals(Set.of(Level.END), LoopingDimensionManager.getLoopingDimensions());
		assertTrue(LoopingDimensionManager.getSkyLightModes().isEmpty());

		// Legacy no_sky_light disables sky light, unless sky_light_mode names the dimension too.
		startWith("{\"no_sky_light\": [\"minecraft:the_end\", \"minecraft:overworld\"],"
				+ " \"sky_light_mode\": {\"minecraft:overworld\": \"hybrid\"}}");
		assertEquals(Map.of(Level.END, SkyLightMode.DISABLED, Level.OVERWORLD, SkyLightMode.HYBRID),
				LoopingDimensionManager.getSkyLightModes());
	}
}
