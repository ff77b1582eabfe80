/*
 * Runs the /biblioteca commands on a freshly started example host in each test and reads back the
 * last feedback message each command sends. It then checks the stored state through
 * LoopingDimensionManager and what clients see through LoopingRegistry. Each test gets its own
 * temporary world folder, started before the test and stopped after it. run builds a command
 * source in the host player's level at a chosen permission level, so one helper covers both
 * allowed and refused calls. Some tests also restart the host on the same folder, or watch the
 * packets sent to a second player.
 */
package babel.biblioteca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import babel.biblioteca.network.LoopingStatePayload;
import babel.biblioteca.world.LoopingDimensionManager;
import babel.example.ExampleHost;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The /biblioteca commands, state sync and the seam statistic, on the example host's server. */
class ServerJobsTest {
	@TempDir
	Path world;
	private ExampleHost host;
	private final List<Component> feedback = new ArrayList<>();

	@BeforeEach
	void start() {
		host = ExampleHost.start(world);
	}

	@AfterEach
	void stop() {
		host.stop();
	}

	private String run(String command, PermissionLevel level) throws CommandSyntaxException {
		// Cleared first so that the last element read below belongs to this command only.
		feedback.clear();
		// Feedback arrives in the shared list through feedback::add. The source's level is the
		// host player's, so a command without a dimension argument acts on that level, which is
		// the overworld in the tests below.
		var source = new CommandSourceStack(feedback::add, host.player.level(), LevelBasedPermissionSet.forLevel(level), host.server);
		// A refused or malformed command throws CommandSyntaxException here, and run passes it on
		// to the caller.
		host.server.getCommands().getDispatcher().execute(command, source);
		// Only the last message is returned; getLast throws NoSuchElementException if the command
		// sent none.
		return feedback.getLast().getString();
	}

	private String run(String command) throws CommandSyntaxException {
		// GAMEMASTERS is the level the tests treat as allowed; refusedInputChangesNothing shows
		// that MODERATORS is refused for beacon.
		return run(command, PermissionLevel.GAMEMASTERS);
	}

	@Test
	void loopingSetAndList() throws CommandSyntaxException {
		assertEquals("Looping dimensions: (none)", run("biblioteca looping list"));
		assertEquals("Set looping for minecraft:the_nether = true", run("biblioteca looping set minecraft:the_nether true"));
		run("biblioteca looping set minecraft:the_end true");
		// The end is listed before the nether although the nether was set first.
		assertEquals("Looping dimensions: minecraft:the_end, minecraft:the_nether", run("biblioteca looping list"));
		run("biblioteca looping set minecraft:the_end false");
		// Setting the end to false removes it again, so only the nether is left in the manager's
		// set.
		assertEquals(Set.of(Level.NETHER), LoopingDimensionManager.getLoopingDimensions());
	}

	@Test
	void beaconAndVoidFogQueryAndSetTheSendersDimension() throws CommandSyntaxException {
		// Without a dimension argument, beacon and no_void_fog report or change the sender's
		// level; a bare query only reports the current value, in the same wording as a set.
		assertEquals("Beacon ignores sky in minecraft:overworld = false", run("biblioteca beacon"));
		assertEquals("Beacon ignores sky in minecraft:overworld = true", run("biblioteca beacon true"));
		assertTrue(LoopingDimensionManager.beaconIgnoresSky(Level.OVERWORLD));
		assertEquals("No void fog in minecraft:overworld = true", run("biblioteca no_void_fog true"));
		assertEquals("No void fog in minecraft:overworld = true", run("biblioteca no_void_fog"));
		assertEquals(Set.of(Level.OVERWORLD), LoopingDimensionManager.getNoVoidFogDimensions());
	}

	@Test
	void skyLightQueryAndSet() throws CommandSyntaxException {
		// A fresh world reports Looping for the overworld before anything is set; the message
		// gives a display name followed by the id in brackets.
		assertEquals("Sky light in minecraft:overworld: Looping (looping)", run("biblioteca sky_light"));
		assertEquals("Sky light in minecraft:overworld set to Hybrid (hybrid)", run("biblioteca sky_light hybrid"));
		assertEquals(SkyLightMode.HYBRID, LoopingDimensionManager.getSkyLightMode(Level.OVERWORLD));
	}

	@Test
	void refusedInputChangesNothing() {
		// Moderators are below the level the beacon command needs, so the call throws and the flag
		// stays false, as checked below.
		assertThrows(CommandSyntaxException.class, () -> run("biblioteca beacon true", PermissionLevel.MODERATORS));
		var invalidBool = assertThrows(CommandSyntaxException.class, () -> run("biblioteca looping set minecraft:overworld maybe"));
		// The error message quotes the rejected word, so the check looks for "maybe" in it.
		assertTrue(invalidBool.getMessage().contains("maybe"), invalidBool.getMessage());
		assertThrows(CommandSyntaxException.class, () -> run("biblioteca sky_light purple"));
		// None of the three refused commands leaves any trace in the manager.
		assertFalse(LoopingDimensionManager.beaconIgnoresSky(Level.OVERWORLD));
		assertTrue(LoopingDimensionManager.getLoopingDimensions().isEmpty());
		assertEquals(SkyLightMode.DEFAULT, LoopingDimensionManager.getSkyLightMode(Level.OVERWORLD));
	}

	@Test
	void clientsFollowTheServerState() throws CommandSyntaxException {
		var client = Minecraft.getInstance().level;
		// A client-side nether level made only to query LoopingRegistry; it starts out not
		// looping.
		var nether = new ClientLevel(Level.NETHER, 0, 256);
		assertFalse(LoopingRegistry.isLooping(nether));

		List<Packet<?>> otherClient = new ArrayList<>();
		// A second player on its own connection records every packet sent to it, so it acts as
		// another client.
		var other = new ServerPlayer(host.server, host.server.overworld());
		host.server.getPlayerList().placeNewPlayer(new Connection(otherClient::add), other);
		run("biblioteca looping set minecraft:the_nether true");
		run("biblioteca sky_light disabled");

		// The host's own client sees both changes with no extra step, because the server sends
		// them on.
		assertTrue(LoopingRegistry.isLooping(nether));
		assertEquals(SkyLightMode.DISABLED, LoopingRegistry.skyLightMode(client));
		// The last packet the second player received is the state payload, which carries dimension
		// ids as strings.
		var last = (LoopingStatePayload) ((ClientboundCustomPayloadPacket) otherClient.getLast()).payload();
		assertEquals(Set.of("minecraft:the_nether"), last.loopingDimensions());
	}

	@Test
	void joiningClientGetsTheState() throws CommandSyntaxException {
		run("biblioteca looping set minecraft:overworld true");
		// Restarting on the same world folder means the new host's client must get the looping
		// flag when it joins, read back from the saved world.
		host.stop();
		host = ExampleHost.start(world);
		assertTrue(LoopingRegistry.isLooping(Minecraft.getInstance().level));
	}

	@Test
	void seamCrossingsCount() {
		SeamStats.awardCrossing(host.player);
		SeamStats.awardCrossing(host.player);
		// Two crossings add up to 2 on the custom stat, which is looked up by its
		// biblioteca:seam_crossings id with the default formatter.
		var stat = Stats.CUSTOM.get(Identifier.fromNamespaceAndPath("biblioteca", "seam_crossings"), StatFormatter.DEFAULT);
		assertEquals(2, host.player.getStats().getValue(stat));
	}
}
