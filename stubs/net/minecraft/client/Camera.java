// Stand-in for Minecraft's Camera (not served here): only what biblioteca uses.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
	private Vec3 position = Vec3.ZERO;
	private boolean initialized;

	public Vec3 position() {
		return position;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void setPosition(Vec3 position) {
		this.position = position;
		this.initialized = true;
	}
}
