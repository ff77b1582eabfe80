// Stand-in for Minecraft's SubmitNodeCollector (not served here): named by biblioteca only.
package net.minecraft.client.renderer;

public interface SubmitNodeCollector {
}
