// Stand-in for Minecraft's ChunkPos (not served here): only what biblioteca uses.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
}
