// Stand-in for Minecraft's InterpolationHandler (not served here): only what biblioteca uses.
package net.minecraft.world.entity;

public class InterpolationHandler {
	private PositionStep target;

	public boolean hasActiveInterpolation() {
		// Nothing sets target here, so this is always false, unlike the game.
		return target != null;
	}

	public PositionStep target() {
		return target;
	}
}
