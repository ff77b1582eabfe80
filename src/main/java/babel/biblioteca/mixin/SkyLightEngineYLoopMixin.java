package babel.biblioteca.mixin;

import babel.biblioteca.LoopingLight;
import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.LoopingSkyLight;
import babel.biblioteca.SkyLightMode;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LightChunk;
import net.minecraft.world.level.lighting.LightEngine;
import net.minecraft.world.level.lighting.SkyLightEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/// Sky light in a looping level. In both the looping and the hybrid mode light steps across the seam; in the looping
/// mode the only sources are the columns clear over the whole height, found by rescanning queued columns at the start
/// of each light pass instead of from vanilla's top-down sources.
@Mixin(SkyLightEngine.class)
@SuppressWarnings("rawtypes")
public abstract class SkyLightEngineYLoopMixin extends LightEngine implements LoopingSkyLight {
    /** Columns waiting for a rescan, as block longs at y 0. */
    @Unique private final LongOpenHashSet biblioteca$columns = new LongOpenHashSet();
    /**
     * Compared with the registry's revision; a mismatch makes mode() reload the level and mode and
     * rescan every lit chunk.
     */
    @Unique private int biblioteca$revision = -1;
    @Unique private Level biblioteca$level;
    @Unique private SkyLightMode biblioteca$mode;

    /**
     * Never runs as a constructor of the engine; it exists only so the class compiles against
     * LightEngine's constructor.
     */
    private SkyLightEngineYLoopMixin() {
        super(null, null);
    }

    @Override
    public boolean biblioteca$hasSkyWork() {
        // A new revision counts as work, so the rescan it may queue gets a pass without waiting for other light work.
        return !biblioteca$columns.isEmpty() || biblioteca$revision != LoopingRegistry.revision();
    }

    @Override
    public void biblioteca$prepareSkyUpdates() {
        // Columns queued in another mode are dropped, since only the looping mode takes its
        // sources from a rescan.
        if (biblioteca$mode() != SkyLightMode.LOOPING) {
            biblioteca$columns.clear();
            return;
        }
        var stored = (LightStorageAccessor) storage;
        var queues = (LightEngineAccessor) this;
        var pos = new BlockPos.MutableBlockPos();
        for (LongIterator columns = biblioteca$columns.iterator(); columns.hasNext(); ) {
            long column = columns.nextLong();
            int x = BlockPos.getX(column);
            int z = BlockPos.getZ(column);
            LightChunk chunk = chunkSource.getChunkForLighting(SectionPos.blockToSectionCoord(x), SectionPos.blockToSectionCoord(z));
            // A chunk whose light is off is loading or unloading: it is rescanned when its light comes on, and an
            // unloading chunk is given no data that would outlive it.
            if (chunk == null || !stored.biblioteca$litColumns().contains(SectionPos.blockToSection(column))) continue;
            // Clear means every block from min to max Y dampens no light. The scan stops at the
            // first block that does.
            boolean clear = true;
            for (int y = biblioteca$level.getMinY(); clear && y <= biblioteca$level.getMaxY(); y++) {
                clear = chunk.getBlockState(pos.set(x, y, z)).getLightDampening() == 0;
            }
            for (int y = biblioteca$level.getMinY(); y <= biblioteca$level.getMaxY(); y++) {
                long node = BlockPos.asLong(x, y, z);
                // Vanilla keeps no data in an empty section far from blocks and reads it as open sky, which a loop
                // has not, so every section of the column gets data (sections, like min Y, start at multiples of 16).
                if ((y & 15) == 0) stored.biblioteca$sectionStatus(SectionPos.blockToSection(node), false);
                int level = stored.biblioteca$get(node);
                // Only a change is queued, so rescanning a column that is already right adds no
                // light work.
                if (clear && level != 15) {
                    stored.biblioteca$set(node, 15);
                    // Up and down the column is all source already, so a source lights only its sides.
                    queues.biblioteca$increaseQueue().enqueue(node);
                    // Each queue entry is two longs, the node and then its flags, enqueued in that
                    // order.
                    queues.biblioteca$increaseQueue().enqueue(LightEngine.QueueEntry.increaseSkySourceInDirections(false, true, true, true, true));
                } else if (!clear && level == 15) {
                    // Spread light is at most 14, so 15 here is a source (vanilla's, or a cleared column's) to remove.
                    stored.biblioteca$set(node, 0);
                    // Decreasing from 15 in all directions also takes away the light this source
                    // had spread.
                    queues.biblioteca$decreaseQueue().enqueue(node);
                    queues.biblioteca$decreaseQueue().enqueue(LightEngine.QueueEntry.decreaseAllDirections(15));
                }
            }
        }
        // Cleared once after the loop. Columns skipped above are dropped too and come back when
        // their chunk's light is switched on.
        biblioteca$columns.clear();
    }

    @Override
    public boolean biblioteca$skySectionEmpty(SectionPos sectionPos, boolean defaultEmpty) {
        // A section that fills or empties may gain or lose its data, so its chunk's columns are rescanned.
        biblioteca$rescan(sectionPos.x(), sectionPos.z());
        // The flag stands, so an unloading chunk still frees its data; the rescan gives data back where it is needed.
        return defaultEmpty;
    }

    /** A chunk that comes with its light (read from disk, or sent by the server) has it switched on here. */
    @Inject(method = "setLightEnabled", at = @At("HEAD"))
    private void biblioteca$rescanLoadedChunk(ChunkPos pos, boolean enable, CallbackInfo ci) {
        // Only switching light on queues a rescan. A chunk whose light goes off is skipped by the
        // pass anyway.
        if (enable) biblioteca$rescan(pos.x(), pos.z());
    }

    /** A new chunk has its light switched on here, with vanilla's top-down sources, which the next pass replaces. */
    @Inject(method = "propagateLightSources", at = @At("HEAD"))
    private void biblioteca$rescanNewChunk(ChunkPos pos, CallbackInfo ci) {
        biblioteca$rescan(pos.x(), pos.z());
    }

    /**
     * Vanilla asks for a column's lowest source only when re-checking a changed block. In the looping mode there are
     * no top-down sources, so the answer is none and the column is queued for a rescan instead.
     */
    @Inject(method = "getLowestSourceY", at = @At("HEAD"), cancellable = true)
    private void biblioteca$noTopSources(int x, int z, int defaultValue, CallbackInfoReturnable<Integer> cir) {
        if (biblioteca$mode() == SkyLightMode.LOOPING) {
            biblioteca$columns.add(BlockPos.asLong(x, 0, z));
            // The default stands for no source, so vanilla adds no top-down source for the column.
            cir.setReturnValue(defaultValue);
        }
    }

    /** Past the top the neighbour is the bottom's and below the bottom the top's, so light crosses the seam. */
    @WrapOperation(
            method = { "propagateIncrease", "propagateDecrease" },
            at = @At(value = "INVOKE", target = "Lnet/minecraft/core/BlockPos;offset(JLnet/minecraft/core/Direction;)J"))
    private long biblioteca$foldNeighbour(long node, Direction direction, Operation<Long> original) {
        long neighbour = original.call(node, direction);
        SkyLightMode mode = biblioteca$mode();
        // Disabled, or a level that does not loop (null), keeps vanilla's neighbour. With min Y
        // -64 and height 384, y 320 folds to -64 and -65 to 319.
        return mode == SkyLightMode.LOOPING || mode == SkyLightMode.HYBRID
                ? LoopingLight.foldBlockNode(neighbour, biblioteca$level)
                : neighbour;
    }

    /** Queues every column of the chunk, in the looping mode only. */
    @Unique
    private void biblioteca$rescan(int chunkX, int chunkZ) {
        if (biblioteca$mode() != SkyLightMode.LOOPING) return;
        // 256 columns are 16 by 16: i & 15 is the x offset and i >> 4 the z offset, so i 17 is x +
        // 1, z + 1.
        for (int i = 0; i < 256; i++) {
            biblioteca$columns.add(BlockPos.asLong(SectionPos.sectionToBlockCoord(chunkX) + (i & 15), 0,
                    SectionPos.sectionToBlockCoord(chunkZ) + (i >> 4)));
        }
    }

    /**
     * The level's sky-light mode while it loops, else null. Only the engine's own thread calls this, and it reads the
     * registry again only when the revision moves; every lit chunk is then rescanned, since any setting may have
     * turned sources on or off.
     */
    @Unique
    private SkyLightMode biblioteca$mode() {
        int revision = LoopingRegistry.revision();
        if (revision != biblioteca$revision) {
            biblioteca$revision = revision;
            // Null when the engine's level cannot be found, which leaves the mode null.
            biblioteca$level = LoopingLight.levelOf(chunkSource);
            biblioteca$mode = biblioteca$level != null && LoopingRegistry.isLooping(biblioteca$level)
                    ? LoopingRegistry.skyLightMode(biblioteca$level)
                    : null;
            // The revision is stored before this loop, so the mode() call inside rescan sees no
            // change and does not recurse. That call returns early unless the new mode is LOOPING.
            for (LongIterator chunks = ((LightStorageAccessor) storage).biblioteca$litColumns().iterator(); chunks.hasNext(); ) {
                long chunk = chunks.nextLong();
                biblioteca$rescan(SectionPos.x(chunk), SectionPos.z(chunk));
            }
        }
        return biblioteca$mode;
    }
}
