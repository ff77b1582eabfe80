// Stand-in for Minecraft's PermissionLevel (not served here): only what biblioteca uses.
package net.minecraft.server.permissions;

public enum PermissionLevel {
	ALL, MODERATORS, GAMEMASTERS, ADMINS, OWNERS;

	public boolean isEqualOrHigherThan(PermissionLevel other) {
		return ordinal() >= other.ordinal();
	}
}
