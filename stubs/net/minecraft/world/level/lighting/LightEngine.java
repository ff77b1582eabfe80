// Stand-in for Minecraft's LightEngine (not served here): only what biblioteca uses.
package net.minecraft.world.level.lighting;

import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;

import net.minecraft.world.level.chunk.LightChunkGetter;

public abstract class LightEngine<M, S extends LayerLightSectionStorage<M>> {
	protected final LightChunkGetter chunkSource;
	protected final S storage;
	private final LongArrayFIFOQueue decreaseQueue = new LongArrayFIFOQueue();
	private final LongArrayFIFOQueue increaseQueue = new LongArrayFIFOQueue();

	protected LightEngine(LightChunkGetter chunkSource, S storage) {
		this.chunkSource = chunkSource;
		this.storage = storage;
	}

	public static class QueueEntry {
		/**
		 * Both methods return 0 in this stub, while Minecraft packs the level and direction flags
		 * into the long.
		 */
		public static long decreaseAllDirections(int oldFromLevel) {
			return 0L;
		}

		public static long increaseSkySourceInDirections(boolean down, boolean north, boolean south, boolean west, boolean east) {
			return 0L;
		}
	}
}
