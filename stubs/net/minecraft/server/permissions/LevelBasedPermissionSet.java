// Stand-in for Minecraft's LevelBasedPermissionSet (not served here): the permissions of one command level.
package net.minecraft.server.permissions;

public record LevelBasedPermissionSet(PermissionLevel level) implements PermissionSet {
	public static LevelBasedPermissionSet forLevel(PermissionLevel level) {
		return new LevelBasedPermissionSet(level);
	}

	@Override
	public boolean hasPermission(Permission permission) {
		return permission instanceof Permission.HasCommandLevel(PermissionLevel needed) && level.isEqualOrHigherThan(needed);
	}
}
