// Stand-in for Minecraft's OptionsList (not served here): only what biblioteca uses.
package net.minecraft.client.gui.components;

import net.minecraft.client.OptionInstance;

public class OptionsList {
	/** No settings screen is drawn here. */
	public void addSmall(OptionInstance<?>... options) {
	}
}
