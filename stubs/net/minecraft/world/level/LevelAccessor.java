// Stand-in for Minecraft's LevelAccessor (not served here): only what biblioteca uses.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader, EntityGetter {
}
