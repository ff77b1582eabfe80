// Stand-in for Minecraft's SectionOcclusionGraph (not served here): a mixin target only.
package net.minecraft.client.renderer;

public class SectionOcclusionGraph {
}
