// Stand-in for Minecraft's PositionAndRotation (not served here): only what biblioteca uses.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public record PositionAndRotation(Vec3 position, Vec3 deltaMovement, float yRot, float xRot) {
	public static PositionAndRotation of(Vec3 position, float yRot, float xRot) {
		return new PositionAndRotation(position, Vec3.ZERO, yRot, xRot);
	}
}
