// Stand-in for Minecraft's BlockCollisions (not served here): a mixin target only.
package net.minecraft.world.level;

public class BlockCollisions {
}
