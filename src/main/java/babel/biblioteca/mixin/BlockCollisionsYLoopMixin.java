/*
 * Folds the block lookups of a collision walk on looping worlds. The branch taken depends on the
 * getter. A path-navigation region handles its out-of-height positions itself. A level that loops
 * gets positions outside its height folded. Everything else uses the original lookup.
 */
package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockCollisions;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.CollisionGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.PathNavigationRegion;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Folds every block lookup a collision walk makes, so positions below the floor or above the
 * ceiling of a looping world collide with the blocks on the other side of the seam.
 */
@Mixin(BlockCollisions.class)
public abstract class BlockCollisionsYLoopMixin {

    /**
     * The getter the walk runs against; its type chooses the branch below.
     */
    @Shadow @Final private CollisionGetter collisionGetter;

    @WrapOperation(
            method = "computeNext",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/BlockGetter;getBlockState(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/level/block/state/BlockState;"
            )
    )
    private BlockState biblioteca$foldCollisionLookup(BlockGetter self, BlockPos blockPos, Operation<BlockState> original) {
        if (this.collisionGetter instanceof PathNavigationRegion pathNavigationRegion) {
            // Positions outside the region's height are read from the region's own getBlockState
            // rather than through the wrapped call.
            return pathNavigationRegion.isOutsideBuildHeight(blockPos)
                    ? pathNavigationRegion.getBlockState(blockPos)
                    : original.call(self, blockPos);
        }

        if (this.collisionGetter instanceof Level level) {
            // The in-range check comes first, so most lookups skip the registry query.
            if (SeamPositions.isInside(level, blockPos.getY())) return original.call(self, blockPos);
            if (!LoopingRegistry.isLooping(level)) return original.call(self, blockPos);
            // Maps a Y below the floor or above the ceiling onto the matching block on the other
            // side of the seam.
            BlockPos folded = SeamPositions.foldBlockPos(level, blockPos);
            return original.call(self, folded);
        }

        return original.call(self, blockPos);
    }
}
