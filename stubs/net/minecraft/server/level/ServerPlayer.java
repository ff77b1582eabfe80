// Stand-in for Minecraft's ServerPlayer (not served here): only what biblioteca uses.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player implements CommandSource {
	public ServerGamePacketListenerImpl connection;
	private final MinecraftServer server;
	private final ServerStatsCounter stats = new ServerStatsCounter();
	private PermissionSet permissions = LevelBasedPermissionSet.forLevel(PermissionLevel.ALL);

	public ServerPlayer(MinecraftServer server, ServerLevel level) {
		super(level);
		this.server = server;
	}

	@Override
	public ServerLevel level() {
		return (ServerLevel) super.level();
	}

	public void setPermissions(PermissionSet permissions) {
		this.permissions = permissions;
	}

	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(this, level(), permissions, server);
	}

	@Override
	public void sendSystemMessage(Component message) {
		// Prints the text to standard output, where the game's ServerPlayer sends it to the
		// player's client over its connection.
		System.out.println(message.getString());
	}

	public void awardStat(Stat<?> stat, int amount) {
		stats.increment(this, stat, amount);
	}

	public ServerStatsCounter getStats() {
		return stats;
	}
}
