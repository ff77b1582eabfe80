/*
 * Builds Create World screens over hand-made world creation contexts, opens the Looping config
 * screen through the injected button, and presses its row buttons by position. Rows come from the
 * first ContainerObjectSelectionList among the screen's children, one row per dimension with four
 * buttons each. The tests check that Done writes the choices into PendingLoopingConfig and returns
 * to Create World, and that leaving any other way keeps what was already pending. They also check
 * that the rows follow the datapack dimensions whenever the world settings change, refreshed on
 * tick.
 */
package babel.biblioteca.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import babel.biblioteca.PendingLoopingConfig;
import babel.biblioteca.SkyLightMode;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationContext;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.WorldDimensions;

import org.junit.jupiter.api.Test;

/** The Create World screen's Looping button and the config screen it opens. */
class LoopingConfigScreenTest {
	private static final ResourceKey<Level> MOON = ResourceKey.create(Registries.DIMENSION, Identifier.parse("space:moon"));
	private final Minecraft minecraft = Minecraft.getInstance();

	/**
	 * Registers each given id as a datapack dimension alongside the three vanilla stems, so
	 * context() gives three rows and context("space:moon") gives a fourth.
	 */
	private static WorldCreationContext context(String... datapackDimensions) {
		var datapack = new MappedRegistry<LevelStem>(Registries.LEVEL_STEM);
		Arrays.stream(datapackDimensions).forEach(id -> datapack.registerValue(Identifier.parse(id), new LevelStem()));
		var vanilla = Set.of("overworld", "the_nether", "the_end").stream().collect(Collectors.toMap(
				id -> ResourceKey.create(Registries.LEVEL_STEM, Identifier.parse(id)), id -> new LevelStem()));
		return new WorldCreationContext(datapack, new WorldDimensions(vanilla));
	}

	private static void press(Button button) {
		button.onPress(() -> 0);
	}

	/** Opens the config screen from the Create World screen showing. */
	private Screen openConfig(CreateWorldScreen createWorld) {
		minecraft.setScreenAndShow(createWorld);
		press(CreateWorldScreenInjector.createButton());
		// The Looping button must replace the showing screen with the config screen;
		// assertInstanceOf fails the test otherwise, and on success returns the screen with its
		// type.
		return assertInstanceOf(LoopingConfigScreen.class, minecraft.gui.screen());
	}

	private static List<? extends ContainerObjectSelectionList.Entry<?>> rows(Screen screen) {
		return screen.children().stream().filter(ContainerObjectSelectionList.class::isInstance)
				.map(list -> ((ContainerObjectSelectionList<?>) list).children()).findFirst().orElseThrow();
	}

	/** The button of a column (0 looping, 1 beacon, 2 no void fog, 3 sky light) in a row. */
	private static Button button(Screen screen, int row, int column) {
		return (Button) rows(screen).get(row).children().get(column);
	}

	private static void done(Screen screen) {
		// Done is found by identity with the shared GUI_DONE component, not by its text.
		press((Button) screen.children().stream()
				.filter(child -> child instanceof Button button && button.getMessage() == CommonComponents.GUI_DONE)
				.findFirst().orElseThrow());
	}

	@Test
	void doneStoresTheChoicesAndOtherExitsKeepThePendingOnes() {
		var createWorld = new CreateWorldScreen(context());
		var config = openConfig(createWorld);
		// Row 0 is the overworld and row 1 the nether, as the asserted keys show; two presses of
		// the nether's sky light button end at DISABLED.
		press(button(config, 0, 0));
		press(button(config, 1, 3));
		press(button(config, 1, 3));
		done(config);

		// Done returns to the very same Create World instance.
		assertSame(createWorld, minecraft.gui.screen());
		assertEquals(Set.of(Level.OVERWORLD), PendingLoopingConfig.getPendingLooping());
		assertEquals(Map.of(Level.NETHER, SkyLightMode.DISABLED), PendingLoopingConfig.getPendingSkyLightModes());

		config = openConfig(createWorld);
		// Turning the overworld off and row 2's beacon on, then leaving through onClose, leaves
		// the pending sets as Done stored them.
		press(button(config, 0, 0));
		press(button(config, 2, 1));
		config.onClose();
		assertEquals(Set.of(Level.OVERWORLD), PendingLoopingConfig.getPendingLooping());
		assertEquals(Set.of(), PendingLoopingConfig.getPendingBeaconIgnoresSky());
	}

	@Test
	void datapackDimensionsFollowTheWorldSettings() {
		// Clears pending choices left by the other test, because PendingLoopingConfig is static
		// and shared between tests.
		PendingLoopingConfig.consume();
		var createWorld = new CreateWorldScreen(context());
		var config = openConfig(createWorld);
		assertEquals(3, rows(config).size());

		// The screen only sees new settings after tick rebuilds its rows; adding the moon makes
		// four rows.
		createWorld.getUiState().setSettings(context("space:moon"));
		config.tick();
		assertEquals(4, rows(config).size());
		press(button(config, 3, 0));

		// Removing the moon and adding it back keeps its pending looping choice, which Done then
		// stores as the only looping dimension.
		createWorld.getUiState().setSettings(context());
		config.tick();
		assertEquals(3, rows(config).size());
		createWorld.getUiState().setSettings(context("space:moon"));
		config.tick();
		done(config);
		assertEquals(Set.of(MOON), PendingLoopingConfig.getPendingLooping());
	}
}
