package babel.biblioteca.client.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientLevel.class)
public abstract class ClientLevelDirtyMixin {

    /**
     * Fold the block pos into the looping level's range before {@code setBlock} uses it.
     */
    @ModifyVariable(method = "setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;II)Z", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private BlockPos biblioteca$foldSetBlockPos(BlockPos pos) {
        ClientLevel self = (ClientLevel) (Object) this;
        return LoopingRegistry.isLooping(self) ? SeamPositions.foldBlockPos(self, pos) : pos;
    }

    /**
     * Mark the section on the opposite face of the boundary dirty whenever a block right on the
     * boundary changes, so both sides of the seam get rebuilt.
     */
    @Inject(method = "setBlocksDirty", at = @At("TAIL"))
    private void biblioteca$mirrorSeamSectionDirty(BlockPos pos, BlockState oldState, BlockState newState, CallbackInfo ci) {
        ClientLevel self = (ClientLevel) (Object) this;
        if (!LoopingRegistry.isLooping(self)) {
            return;
        }

        int y = pos.getY();
        int oppositeSectionY;
        // Only blocks on the bottom or top layer touch the seam. The bottom layer's neighbour
        // across the seam lies in the top section, and the reverse for the top layer.
        if (y == self.getMinY()) {
            oppositeSectionY = self.getMaxSectionY();
        } else if (y == self.getMaxY()) {
            oppositeSectionY = self.getMinSectionY();
        } else {
            // Interior blocks need no mirroring because vanilla already dirties their neighbouring
            // sections.
            return;
        }

        // X and Z stay the same, and only the section Y is swapped to the opposite end of the
        // level.
        self.setSectionDirtyWithNeighbors(SectionPos.blockToSectionCoord(pos.getX()), oppositeSectionY, SectionPos.blockToSectionCoord(pos.getZ()));
    }
}
