// Stand-in for Minecraft's PositionPath (not served here): only what biblioteca uses.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.world.phys.Vec3;

public sealed interface PositionPath {
	Vec3 endPosition();

	static PositionPath of(Vec3 end) {
		return new Linear(end);
	}

	record Linear(Vec3 endPosition) implements PositionPath {
	}

	record Stepped(Vec3 endPosition, List<PositionStep> steps) implements PositionPath {
	}
}
