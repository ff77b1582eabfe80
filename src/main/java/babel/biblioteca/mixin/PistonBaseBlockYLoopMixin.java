package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * {@link PistonBaseBlock#isPushable} probes — and {@code moveBlocks} places moving block
 * entities at — positions one step along the push ray, which on a looping level can cross
 * the seam.
 * <p>
 * Positions outside the height range are folded back into it. On the bottom row pushing
 * DOWN, or the top row pushing UP, the probe is redirected to the matching row on the
 * other side of the seam. Every other position is left to vanilla.
 */
@Mixin(PistonBaseBlock.class)
public abstract class PistonBaseBlockYLoopMixin {

    /**
     * Handled at HEAD so vanilla's own build-height check never sees a position that crosses the
     * seam.
     */
    @Inject(method = "isPushable", at = @At("HEAD"), cancellable = true)
    private static void biblioteca$allowSeamRows(BlockState state, Level level, BlockPos pos,
                                                 Direction direction, boolean canBreak,
                                                 Direction pistonDirection,
                                                 CallbackInfoReturnable<Boolean> cir) {
        if (!LoopingRegistry.isLooping(level)) return;
        int min = level.getMinY(), h = level.getHeight(), max = level.getMaxY();
        int y = pos.getY();
        boolean seam = false;
        // Positions already past the range are folded and then checked at the folded row.
        if (y < min || y > max) {
            pos = SeamPositions.foldBlockPos(level, pos);
        } else if ((direction == Direction.DOWN && y == min)
            || (direction == Direction.UP && y == max)) {
            // Probe the matching row on the other side of the seam.
            seam = true;
        } else {
            // Interior rows, and edge rows pushed sideways or inward, go through unmodified
            // vanilla logic.
            return;
        }
        // The recursive call always receives an in-range position, so it returns at the else
        // branch above. Example for the seam case: min = -64, h = 384, max = 319; pushing UP at y
        // 319 probes y 319 - 383 = -64.
        cir.setReturnValue(PistonBaseBlock.isPushable(state, level,
            seam ? (direction == Direction.UP ? pos.below(h - 1) : pos.above(h - 1))
                : pos, direction, canBreak, pistonDirection));
    }

    /**
     * Moving block entities are created at the destination, one step along the push, which may lie
     * past the seam.
     */
    @WrapOperation(method = "moveBlocks",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/piston/MovingPistonBlock;newMovingBlockEntity(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/core/Direction;ZZ)Lnet/minecraft/world/level/block/entity/BlockEntity;"))
    private static BlockEntity biblioteca$foldMovingBlockEntity(BlockPos pos, BlockState moving,
                                                                BlockState movedState,
                                                                Direction facing, boolean extending,
                                                                boolean source,
                                                                Operation<BlockEntity> original,
                                                                @Local(argsOnly = true) Level level) {
        if (LoopingRegistry.isLooping(level)) pos = SeamPositions.foldBlockPos(level, pos);
        return original.call(pos, moving, movedState, facing, extending, source);
    }
}
