// Stand-in for Minecraft's FogRenderer (not served here): a mixin target only.
package net.minecraft.client.renderer.fog;

public class FogRenderer {
}
