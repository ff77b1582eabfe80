// Stand-in for Minecraft's Leashable (not served here): only what biblioteca uses.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public interface Leashable {
	record Wrench(Vec3 force, double torque) {
	}
}
