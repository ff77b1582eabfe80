package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.redstone.NeighborUpdater;
import net.minecraft.world.level.redstone.Orientation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * {@link NeighborUpdater#executeUpdate} can be handed a position outside the level's height
 * range when a neighbor update crosses the seam of a looping level.
 * <p>
 * Instead of dropping such an update we <em>fold</em> the position back into the level's
 * height range and re-enter the vanilla routine with the folded position.
 */
@Mixin(NeighborUpdater.class)
public interface NeighborUpdaterYLoopMixin {

    /**
     * Runs at HEAD so an out-of-range position never reaches the vanilla body; the re-entry passes
     * through this handler again, where the folded position is inside and falls straight through.
     */
    @Inject(method = "executeUpdate", at = @At("HEAD"), cancellable = true)
    private static void biblioteca$foldUpdatedPosition(Level level, BlockState state, BlockPos pos,
                                                       Block changedBlock, Orientation orientation,
                                                       boolean movedByPiston, CallbackInfo ci) {
        // Non-looping levels and in-range positions keep vanilla behaviour untouched.
        if (!LoopingRegistry.isLooping(level) || SeamPositions.isInside(level, pos.getY())) return;
        NeighborUpdater.executeUpdate(level, state, SeamPositions.foldBlockPos(level, pos),
            changedBlock, orientation, movedByPiston);
        // Cancel only after the folded update has run, so the original unfolded call does nothing
        // further.
        ci.cancel();
    }
}
