// Stand-in for Minecraft's PathNavigation (not served here): a mixin target only.
package net.minecraft.world.entity.ai.navigation;

public abstract class PathNavigation {
}
