// Stand-in for Minecraft's CommandSourceStack (not served here): only what biblioteca uses.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.PermissionSet;

public class CommandSourceStack {
	private final CommandSource source;
	private final ServerLevel level;
	private final PermissionSet permissions;
	private final MinecraftServer server;

	public CommandSourceStack(CommandSource source, ServerLevel level, PermissionSet permissions, MinecraftServer server) {
		this.source = source;
		this.level = level;
		this.permissions = permissions;
		this.server = server;
	}

	public ServerLevel getLevel() {
		return level;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public PermissionSet permissions() {
		return permissions;
	}

	/**
	 * broadcastToAdmins is ignored here; Minecraft also relays the message to operators when it is
	 * true.
	 */
	public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
		source.sendSystemMessage(message.get());
	}

	public void sendFailure(Component message) {
		source.sendSystemMessage(message);
	}
}
