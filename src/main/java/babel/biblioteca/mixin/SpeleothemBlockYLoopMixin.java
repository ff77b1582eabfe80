package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.SpeleothemBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Lets pointed dripstone look across the world wrap to find its ceiling and
 * supporting tip.
 *
 * <p>{@link SpeleothemBlock#findBlockVertical} checks
 * {@code LevelAccessor.isOutsideBuildHeight} while walking up or down the column.
 * In a looping dimension that check is reported as never outside, so the search
 * keeps walking through the seam.
 */
@Mixin(SpeleothemBlock.class)
public abstract class SpeleothemBlockYLoopMixin {

    /**
     * Only the isOutsideBuildHeight calls inside findBlockVertical are wrapped, so every other
     * build-height check in the game keeps its normal answer.
     */
    @WrapOperation(
            method = "findBlockVertical",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/LevelAccessor;isOutsideBuildHeight(I)Z"
            )
    )
    private static boolean biblioteca$searchThroughTheSeam(LevelAccessor level, int y, Operation<Boolean> original) {
        // Returning false here means a looping dimension never stops the column walk at its edge;
        // in any other dimension the original bounds check decides.
        if (LoopingRegistry.isLooping(level)) return false; // keep the column walking, through the seam
        return original.call(level, y);
    }
}
