// Stand-in for Minecraft's GameRenderer (not served here): only what biblioteca uses.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
	private final Camera mainCamera = new Camera();

	public Camera mainCamera() {
		return mainCamera;
	}
}
