// Stand-in for Minecraft's LevelStem (not served here): a dimension as world creation lists it.
package net.minecraft.world.level.dimension;

public record LevelStem() {
}
