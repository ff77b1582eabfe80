/*
 * Folds every BlockPos passed to Level's main block, fluid, block-entity and loaded-state
 * accessors. Each injector rewrites the position argument at method entry through one shared
 * helper. Code later in those methods therefore only sees the folded position. Non-looping levels
 * pass through untouched because the helper checks the registry on every call.
 */
package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/// Wraps the block-coordinate accesses on [Level], so in a looping level every position is folded into the stored
/// height range before it is read or written.
@Mixin(Level.class)
public abstract class LevelBlockAccessMixin {

    /// Folds the position into the stored range when the level is looping; otherwise returns it unchanged.
    private BlockPos biblioteca$fold(BlockPos pos) {
        // The mixin is merged into Level, so this is cast through Object to get the real level for
        // the registry lookup.
        Level self = (Level) (Object) this;
        return LoopingRegistry.isLooping(self) ? SeamPositions.foldBlockPos(self, pos) : pos;
    }

    /**
     * With no ordinal, the injector targets the method's only BlockPos argument.
     */
    @ModifyVariable(method = "getBlockState", at = @At("HEAD"), argsOnly = true)
    private BlockPos biblioteca$wrapGetBlockState(BlockPos pos) {
        return biblioteca$fold(pos);
    }

    /**
     * The full descriptor picks the four-argument overload, and ordinal 0 picks its first BlockPos
     * argument, the position being written.
     */
    @ModifyVariable(
            method = "setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;II)Z",
            at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private BlockPos biblioteca$wrapSetBlock(BlockPos pos) {
        return biblioteca$fold(pos);
    }

    /**
     * Folding here makes removal hit the same stored block that a folded getBlockState would read.
     */
    @ModifyVariable(method = "removeBlock(Lnet/minecraft/core/BlockPos;Z)Z", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private BlockPos biblioteca$wrapRemoveBlock(BlockPos pos) {
        return biblioteca$fold(pos);
    }

    @ModifyVariable(method = "getFluidState", at = @At("HEAD"), argsOnly = true)
    private BlockPos biblioteca$wrapGetFluidState(BlockPos pos) {
        return biblioteca$fold(pos);
    }

    @ModifyVariable(method = "getBlockEntity", at = @At("HEAD"), argsOnly = true)
    private BlockPos biblioteca$wrapGetBlockEntity(BlockPos pos) {
        return biblioteca$fold(pos);
    }

    /**
     * Folding removal as well as lookup keeps block entities addressed at one stored position.
     */
    @ModifyVariable(method = "removeBlockEntity", at = @At("HEAD"), argsOnly = true)
    private BlockPos biblioteca$wrapRemoveBlockEntity(BlockPos pos) {
        return biblioteca$fold(pos);
    }

    /**
     * A position outside the range reports as loaded exactly when its folded counterpart is
     * loaded.
     */
    @ModifyVariable(method = "isLoaded", at = @At("HEAD"), argsOnly = true)
    private BlockPos biblioteca$wrapIsLoaded(BlockPos pos) {
        return biblioteca$fold(pos);
    }

    /**
     * Ordinal 0 selects the first BlockPos argument, the block whose face is tested.
     */
    @ModifyVariable(method = "loadedAndEntityCanStandOnFace", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private BlockPos biblioteca$wrapLoadedAndEntityCanStandOnFace(BlockPos pos) {
        return biblioteca$fold(pos);
    }
}
