// Stand-in for Minecraft's VideoSettingsScreen (not served here): a mixin target only.
package net.minecraft.client.gui.screens.options;

import net.minecraft.network.chat.Component;

public class VideoSettingsScreen extends OptionsSubScreen {
	public VideoSettingsScreen() {
		super(Component.translatable("options.videoTitle"));
	}

	/**
	 * Adds no options here, unlike the game's video settings screen.
	 */
	@Override
	protected void addOptions() {
	}
}
