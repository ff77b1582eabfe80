/*
 * Lets saplings take bone meal at any Y on a looping level by overriding the build-height check
 * inside the bonemeal-target test; other levels keep vanilla behaviour.
 */
package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SaplingBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * {@link SaplingBlock#isValidBonemealTarget} checks {@code isInsideBuildHeight(pos)}. On a
 * looping level that check always passes; everywhere else it is left to vanilla.
 */
@Mixin(SaplingBlock.class)
public abstract class SaplingBlockYLoopMixin {

    /**
     * Wraps only the isInsideBuildHeight call, so the rest of the vanilla test still runs.
     */
    @WrapOperation(method = "isValidBonemealTarget",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/LevelReader;isInsideBuildHeight(Lnet/minecraft/core/BlockPos;)Z"))
    private boolean biblioteca$anyHeight(LevelReader level, BlockPos pos,
                                         Operation<Boolean> original) {
        // The registry lookup needs a Level, so a LevelReader that is not one falls through.
        if (level instanceof Level l && LoopingRegistry.isLooping(l)) return true;
        // Non-looping levels get the original result.
        return original.call(level, pos);
    }
}
