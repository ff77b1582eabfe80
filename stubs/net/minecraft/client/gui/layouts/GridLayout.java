// Stand-in for Minecraft's GridLayout (not served here): only what biblioteca uses.
package net.minecraft.client.gui.layouts;

public class GridLayout {
	public RowHelper createRowHelper(int columns) {
		return new RowHelper();
	}

	public final class RowHelper {
		public <T extends LayoutElement> T addChild(T child) {
			return child;
		}
	}
}
