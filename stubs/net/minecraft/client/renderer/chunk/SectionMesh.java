// Stand-in for Minecraft's SectionMesh (not served here): only what biblioteca uses.
package net.minecraft.client.renderer.chunk;

public interface SectionMesh {
}
