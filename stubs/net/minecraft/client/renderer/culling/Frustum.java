// Stand-in for Minecraft's Frustum (not served here): only what biblioteca uses.
package net.minecraft.client.renderer.culling;

public class Frustum {
	private double camY;

	public double getCamY() {
		return camY;
	}
}
