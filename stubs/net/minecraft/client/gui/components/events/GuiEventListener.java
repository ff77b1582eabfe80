// Stand-in for Minecraft's GuiEventListener (not served here): only what biblioteca uses.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
