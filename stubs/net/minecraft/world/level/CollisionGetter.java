// Stand-in for Minecraft's CollisionGetter (not served here): only what biblioteca uses.
package net.minecraft.world.level;

public interface CollisionGetter extends BlockGetter {
}
