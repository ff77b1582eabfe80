// Stand-in for Minecraft's Permission (not served here): only what biblioteca uses.
package net.minecraft.server.permissions;

public interface Permission {
	record HasCommandLevel(PermissionLevel level) implements Permission {
	}
}
