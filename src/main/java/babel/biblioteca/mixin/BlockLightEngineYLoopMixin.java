package babel.biblioteca.mixin;

import babel.biblioteca.LoopingLight;
import babel.biblioteca.LoopingRegistry;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LightChunkGetter;
import net.minecraft.world.level.lighting.BlockLightEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Block light spreads across the seam: each neighbour node the propagation walk computes is folded
 * back into the world on a looping level. The level is resolved from the chunk source once and
 * cached.
 */
@Mixin(BlockLightEngine.class)
public abstract class BlockLightEngineYLoopMixin {

    /**
     * Cached after the first successful lookup; stays null and is retried while the chunk source
     * has no level.
     */
    @Unique
    private Level biblioteca$level;

    @WrapOperation(
            method = { "propagateIncrease", "propagateDecrease" },
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/core/BlockPos;offset(JLnet/minecraft/core/Direction;)J"
            )
    )
    private long biblioteca$foldNeighbour(long sourceId, Direction direction, Operation<Long> original) {
        // Neighbour is computed as usual first; only its packed Y is folded afterwards.
        long targetId = original.call(sourceId, direction);
        Level level = this.biblioteca$level;
        if (level == null) {
            LightChunkGetter chunkSource = ((LightEngineAccessor) this).biblioteca$chunkSource();
            level = LoopingLight.levelOf(chunkSource);
            // Without a resolvable level, nodes pass through unchanged rather than failing.
            if (level == null) return targetId;
            this.biblioteca$level = level;
        }
        if (!LoopingRegistry.isLooping(level)) return targetId;
        return LoopingLight.foldBlockNode(targetId, level);
    }
}
