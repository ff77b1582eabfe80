/*
 * Lets bonemealed bamboo grow past the build height on a looping world by answering false to the
 * height check made during bonemeal. Other levels get the original answer.
 */
package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.BambooStalkBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(BambooStalkBlock.class)
public abstract class BambooStalkBlockYLoopMixin {

    /**
     * On a looping world nothing is outside the build height, so bonemealed bamboo keeps growing
     * past the top.
     */
    @WrapOperation(method = "performBonemeal",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/server/level/ServerLevel;isOutsideBuildHeight(Lnet/minecraft/core/BlockPos;)Z"))
    private boolean biblioteca$growPastTheTop(ServerLevel level, BlockPos pos, Operation<Boolean> original) {
        // Only the check inside performBonemeal is wrapped; other callers of isOutsideBuildHeight
        // are unaffected.
        return LoopingRegistry.isLooping(level) ? false : original.call(level, pos);
    }
}
