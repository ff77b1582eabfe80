// Stand-in for Minecraft's FluidTags (not served here): only what biblioteca uses.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
	public static final TagKey<Fluid> LAVA = new TagKey<>(Identifier.withDefaultNamespace("lava"));

	private FluidTags() {}
}
