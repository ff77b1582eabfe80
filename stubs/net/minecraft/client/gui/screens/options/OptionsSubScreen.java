// Stand-in for Minecraft's OptionsSubScreen (not served here): a settings screen holding an option list.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class OptionsSubScreen extends Screen {
	private OptionsList list;

	protected OptionsSubScreen(Component title) {
		super(title);
	}

	@Override
	protected void init() {
		list = new OptionsList();
		addOptions();
	}

	protected abstract void addOptions();
}
