// Stand-in for Minecraft's PermissionSet (not served here): only what biblioteca uses.
package net.minecraft.server.permissions;

public interface PermissionSet {
	boolean hasPermission(Permission permission);
}
