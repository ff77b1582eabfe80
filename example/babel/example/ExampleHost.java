// The example host, the start: the shortest stand-in for Fabric Loader and the game that runs biblioteca here.
package babel.example;

import babel.biblioteca.world.LoopingDimensionManager;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Starts a server on a world folder (the first argument, default {@code run/world}) with one operator
 * joined from the in-process client, then runs each line of standard input as that player's
 * {@code /biblioteca} command until {@code stop} or the end of input, and stops the server, which saves.
 */
public final class ExampleHost {
	/**
	 * Static, so the entrypoints run once per process even when start is called again for another
	 * world.
	 */
	private static boolean modsInitialized;

	public final MinecraftServer server;
	public final ServerPlayer player;
	private final ClientPacketListener client = new ClientPacketListener();

	private ExampleHost(Path world) {
		// Fabric Loader calls every mod's entrypoints once, before the game starts.
		if (!modsInitialized) {
			modsInitialized = true;
			FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
			FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
					.forEach(ClientModInitializer::onInitializeClient);
		}
		server = new MinecraftServer(world);
		// The levels must exist before onServerStarted, and overworld() is read from them just
		// below.
		server.loadLevel();
		// MinecraftServerMixin makes this call when the levels have loaded; mixins are not woven here.
		LoopingDimensionManager.onServerStarted(server);

		var overworld = server.overworld();
		player = new ServerPlayer(server, overworld);
		server.getPlayerList().op(player);
		// The client level takes the overworld's dimension, min Y and height, so client-side
		// checks see the same span as the server.
		Minecraft.getInstance().level = new ClientLevel(overworld.dimension(), overworld.getMinY(), overworld.getHeight());
		server.getPlayerList().placeNewPlayer(new Connection(client::handle), player);
	}

	public static ExampleHost start(Path world) {
		return new ExampleHost(world);
	}

	/** Runs one line as the player's /biblioteca command; the feedback reaches the player, an error is printed. */
	public void run(String line) {
		// "/biblioteca x" and "x" both become "biblioteca x"; any line already starting with
		// "biblioteca" is left whole.
		String command = line.startsWith("/") ? line.substring(1) : line;
		if (!command.startsWith("biblioteca")) command = "biblioteca " + command;
		try {
			server.getCommands().getDispatcher().execute(command, player.createCommandSourceStack());
		} catch (CommandSyntaxException e) {
			System.out.println("Error: " + e.getMessage());
		}
	}

	public void stop() {
		var minecraft = Minecraft.getInstance();
		// The client side is torn down first, then the manager is told before stopServer, which
		// saves.
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client, minecraft);
		minecraft.level = null;
		// MinecraftServerMixin makes this call as the server begins to stop; mixins are not woven here.
		LoopingDimensionManager.onServerStopped();
		server.stopServer();
	}

	public static void main(String[] args) throws IOException {
		var host = start(Path.of(args.length > 0 ? args[0] : "run/world"));
		var input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// The line is stripped before the comparison, so " stop " also ends the loop; a null line
		// is the end of input.
		for (String line = input.readLine(); line != null && !line.strip().equals("stop"); line = input.readLine()) {
			if (!line.isBlank()) host.run(line.strip());
		}
		host.stop();
	}
}
