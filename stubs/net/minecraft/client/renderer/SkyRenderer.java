// Stand-in for Minecraft's SkyRenderer (not served here): a mixin target only.
package net.minecraft.client.renderer;

public class SkyRenderer {
}
