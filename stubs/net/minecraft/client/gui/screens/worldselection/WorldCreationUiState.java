// Stand-in for Minecraft's WorldCreationUiState (not served here): only what biblioteca uses.
package net.minecraft.client.gui.screens.worldselection;

public class WorldCreationUiState {
	private WorldCreationContext settings;

	public WorldCreationUiState(WorldCreationContext settings) {
		this.settings = settings;
	}

	public WorldCreationContext getSettings() {
		return settings;
	}

	public void setSettings(WorldCreationContext settings) {
		this.settings = settings;
	}
}
