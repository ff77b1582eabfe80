// Stand-in for Minecraft's EntityRenderState (not served here): only what biblioteca uses.
package net.minecraft.client.renderer.entity.state;

import java.util.List;

import net.minecraft.world.phys.Vec3;

public class EntityRenderState {
	public double y;
	public List<LeashState> leashStates;

	public static class LeashState {
		public Vec3 start = Vec3.ZERO;
		public Vec3 end = Vec3.ZERO;
	}
}
