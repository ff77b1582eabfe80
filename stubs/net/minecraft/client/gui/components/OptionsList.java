// Stand-in for Minecraft's OptionsList (not served here): the options a settings screen shows.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.OptionInstance;

public class OptionsList {
	private final List<OptionInstance<?>> options = new ArrayList<>();

	public void addSmall(OptionInstance<?>... added) {
		options.addAll(List.of(added));
	}

	public List<OptionInstance<?>> options() {
		return options;
	}
}
