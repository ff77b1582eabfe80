// Stand-in for Minecraft's EntityRenderDispatcher (not served here): a mixin target only.
package net.minecraft.client.renderer.entity;

public class EntityRenderDispatcher {
}
