// Stand-in for Minecraft's MinecraftServer (not served here): a world folder, the vanilla dimensions, players and commands.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
	private final Path worldPath;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final Commands commands = new Commands(Commands.CommandSelection.INTEGRATED, new CommandBuildContext() {});

	public MinecraftServer(Path worldPath) {
		this.worldPath = worldPath;
	}

	/** Makes the vanilla dimensions with their vanilla heights. */
	public void loadLevel() {
		levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, -64, 384));
		levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, 0, 256));
		levels.put(Level.END, new ServerLevel(this, Level.END, 0, 256));
	}

	/** Saves what is dirty and drops the levels. */
	public void stopServer() {
		// The game's stopServer also saves chunks and players; this one saves only each level's
		// saved data.
		levels.values().forEach(level -> level.getDataStorage().saveAndJoin());
		levels.clear();
	}

	public Path getWorldPath() {
		return worldPath;
	}

	public ServerLevel getLevel(ResourceKey<Level> dimension) {
		return levels.get(dimension);
	}

	public ServerLevel overworld() {
		return levels.get(Level.OVERWORLD);
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public Commands getCommands() {
		return commands;
	}
}
