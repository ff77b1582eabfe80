// Stand-in for Minecraft's PositionStep (not served here): only what biblioteca uses.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public record PositionStep(Vec3 position, int tickOffset) {
}
