package babel.biblioteca;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LightChunkGetter;

/**
 * Common helpers for looping lighting.
 */
public final class LoopingLight {
	private LoopingLight() {}

	/**
	 * Recovers the level from a chunk source, or null when the source's level
	 * is not a {@link Level}.
	 */
	public static Level levelOf(LightChunkGetter chunkSource) {
		// Null results when the getter's level is not a Level, so callers must check before
		// folding.
		return chunkSource.getLevel() instanceof Level level ? level : null;
	}

	/**
	 * Folds Y through the level's vanilla storage span without allocation.
	 */
	public static long foldBlockNode(long blockNode, Level level) {
		int minY = level.getMinY();
		int height = level.getHeight();
		int y = BlockPos.getY(blockNode);
		// In-span nodes come back unchanged, so the common case allocates nothing.
		if (y >= minY && y < minY + height) return blockNode;
		// floorMod keeps the result non-negative below minY: minY -64, height 384, y -65 gives 383
		// + -64 = 319.
		return BlockPos.asLong(BlockPos.getX(blockNode),
				Math.floorMod(y - minY, height) + minY, BlockPos.getZ(blockNode));
	}
}
