// Stand-in for Minecraft's LayerLightSectionStorage (not served here): a mixin target only.
package net.minecraft.world.level.lighting;

public abstract class LayerLightSectionStorage<M> {
}
