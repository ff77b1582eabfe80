package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.PathNavigationRegion;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/// A pathfinding region reads air above and below the build height; in a looping level those positions are folded
/// first, as on the level itself, so paths and collisions meet the blocks across the seam.
@Mixin(PathNavigationRegion.class)
public abstract class PathNavigationRegionYLoopMixin {
    /**
     * The level the region was built from. It is asked whether it loops, and it gives the span for
     * the fold.
     */
    @Shadow @Final protected Level level;

    /**
     * The argument is replaced at HEAD, before vanilla's own height check reads it.
     */
    @ModifyVariable(method = { "getBlockState", "getFluidState" }, at = @At("HEAD"), argsOnly = true)
    private BlockPos biblioteca$fold(BlockPos pos) {
        // With min Y -64 and height 384, y 321 reads y -63, and a y inside the span is passed back
        // as the same object.
        return LoopingRegistry.isLooping(level) ? SeamPositions.foldBlockPos(level, pos) : pos;
    }
}
