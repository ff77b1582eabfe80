// Stand-in for Minecraft's CommandBuildContext (not served here): handed to command registration only.
package net.minecraft.commands;

public interface CommandBuildContext {
}
