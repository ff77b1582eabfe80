// Stand-in for Minecraft's LinearInterpolationHandler (not served here): a mixin target only.
package net.minecraft.world.entity;

public class LinearInterpolationHandler extends AbstractInterpolationHandler {
	public LinearInterpolationHandler(Entity entity, int steps) {
		super(entity, steps);
	}
}
