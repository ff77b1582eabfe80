/*
 * Generated accessors that expose private light-engine fields to the looping light code.
 */
package babel.biblioteca.mixin;

import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;

import net.minecraft.world.level.chunk.LightChunkGetter;
import net.minecraft.world.level.lighting.LightEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/// Exposes the light engine's chunk source and its private propagation queues.
@Mixin(LightEngine.class)
public interface LightEngineAccessor {
    /**
     * The chunk source is used to find the level that owns this engine.
     */
    @Accessor("chunkSource")
    LightChunkGetter biblioteca$chunkSource();

    /**
     * Returns the live queue itself, so changes made through it affect pending propagation.
     */
    @Accessor("increaseQueue")
    LongArrayFIFOQueue biblioteca$increaseQueue();

    @Accessor("decreaseQueue")
    LongArrayFIFOQueue biblioteca$decreaseQueue();
}
