// Stand-in for Minecraft's LayoutElement (not served here): only what biblioteca uses.
package net.minecraft.client.gui.layouts;

public interface LayoutElement {
	void setX(int x);

	void setY(int y);
}
