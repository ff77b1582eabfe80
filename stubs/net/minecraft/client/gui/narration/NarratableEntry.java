// Stand-in for Minecraft's NarratableEntry (not served here): only what biblioteca uses.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
