// Stand-in for Minecraft's AbstractSkeleton (not served here): a mixin target only.
package net.minecraft.world.entity.monster.skeleton;

public abstract class AbstractSkeleton {
}
