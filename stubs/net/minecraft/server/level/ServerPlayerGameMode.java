// Stand-in for Minecraft's ServerPlayerGameMode (not served here): named by a mixin only.
package net.minecraft.server.level;

public class ServerPlayerGameMode {
}
