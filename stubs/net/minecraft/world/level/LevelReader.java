// Stand-in for Minecraft's LevelReader (not served here): only what biblioteca uses.
package net.minecraft.world.level;

public interface LevelReader extends CollisionGetter {
}
