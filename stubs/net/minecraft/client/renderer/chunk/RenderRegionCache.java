// Stand-in for Minecraft's RenderRegionCache (not served here): a mixin target only.
package net.minecraft.client.renderer.chunk;

public class RenderRegionCache {
}
