// Stand-in for Minecraft's EntityAnchorArgument (not served here): only what biblioteca uses.
package net.minecraft.commands.arguments;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class EntityAnchorArgument {
	public enum Anchor {
		FEET, EYES;

		public Vec3 apply(Entity entity) {
			return this == FEET ? entity.position() : entity.getEyePosition();
		}
	}
}
