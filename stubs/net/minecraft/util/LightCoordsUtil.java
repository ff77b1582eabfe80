// Stand-in for Minecraft's LightCoordsUtil (not served here): only what biblioteca uses.
package net.minecraft.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class LightCoordsUtil {
	private LightCoordsUtil() {}

	/**
	 * Ignores level and position; the game reads block and sky light there.
	 */
	public static int getLightCoords(Level level, BlockPos pos) {
		return 0xF000F0;
	}
}
