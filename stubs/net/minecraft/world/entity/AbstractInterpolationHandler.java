// Stand-in for Minecraft's AbstractInterpolationHandler (not served here): only what biblioteca uses.
package net.minecraft.world.entity;

public abstract class AbstractInterpolationHandler {
	protected final Entity entity;
	protected final int steps;

	protected AbstractInterpolationHandler(Entity entity, int steps) {
		this.entity = entity;
		this.steps = steps;
	}
}
