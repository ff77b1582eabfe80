// Stand-in for Minecraft's VoxelShape (not served here): a shape held as its bounding box.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
	private final AABB bounds;

	VoxelShape(AABB bounds) {
		this.bounds = bounds;
	}

	public boolean isEmpty() {
		return bounds == null;
	}

	public AABB bounds() {
		return bounds;
	}

	public VoxelShape move(double dx, double dy, double dz) {
		return isEmpty() ? this : new VoxelShape(bounds.move(dx, dy, dz));
	}

	/**
	 * Ignores a and b; Minecraft measures at that point.
	 */
	public double max(Direction.Axis axis, double a, double b) {
		return isEmpty() ? Double.NEGATIVE_INFINITY : switch (axis) {
			case X -> bounds.maxX;
			case Y -> bounds.maxY;
			case Z -> bounds.maxZ;
		};
	}
}
