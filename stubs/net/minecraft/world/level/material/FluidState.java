// Stand-in for Minecraft's FluidState (not served here): only what biblioteca uses.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;

public class FluidState {
	public static final FluidState EMPTY = new FluidState();

	public boolean is(TagKey<?> tag) {
		return false;
	}

	public float getHeight(BlockGetter level, BlockPos pos) {
		return 0.0F;
	}
}
