// Stand-in for Minecraft's Camera (not served here): only what biblioteca uses.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
	// No world is rendered here, so the camera never moves from the origin.
	public Vec3 position() {
		return Vec3.ZERO;
	}

	/**
	 * Always false in this stub.
	 */
	public boolean isInitialized() {
		return false;
	}
}
