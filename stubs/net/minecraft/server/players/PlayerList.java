// Stand-in for Minecraft's PlayerList (not served here): the joined players and the operator list.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	public void placeNewPlayer(Connection connection, ServerPlayer player) {
		var handler = new ServerGamePacketListenerImpl(server, connection, player);
		players.add(player);
		player.level().addFreshEntity(player);
		// Fabric API fires its join event once the player's play connection is ready.
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, handler::send, server);
	}

	public void op(ServerPlayer player) {
		// Only swaps this player's permission set; the game also writes the operator list.
		player.setPermissions(LevelBasedPermissionSet.forLevel(PermissionLevel.OWNERS));
	}

	public List<ServerPlayer> getPlayers() {
		return players;
	}
}
