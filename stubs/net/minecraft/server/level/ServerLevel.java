// Stand-in for Minecraft's ServerLevel (not served here): only what biblioteca uses.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.SavedDataStorage;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final SavedDataStorage dataStorage;

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, int height) {
		super(dimension, false, minY, height);
		this.server = server;
		var folder = dimension == OVERWORLD ? server.getWorldPath()
				: server.getWorldPath().resolve("dimensions").resolve(dimension.identifier().getNamespace())
						.resolve(dimension.identifier().getPath());
		this.dataStorage = new SavedDataStorage(folder.resolve("data"));
	}

	public MinecraftServer getServer() {
		return server;
	}

	public SavedDataStorage getDataStorage() {
		return dataStorage;
	}

	@Override
	public List<ServerPlayer> players() {
		return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
	}
}
