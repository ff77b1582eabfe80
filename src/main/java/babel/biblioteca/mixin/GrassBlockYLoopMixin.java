package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.GrassBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/// Bonemeal on grass: on a looping level no position counts as outside the build height, so plants can be placed past the top.
@Mixin(GrassBlock.class)
public abstract class GrassBlockYLoopMixin {
	/**
	 * Returning false on a looping level lets bonemeal spread past the top edge; other levels keep
	 * the vanilla check.
	 */
	@WrapOperation(at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;isOutsideBuildHeight(Lnet/minecraft/core/BlockPos;)Z"), method = "placeBonemealEffect")
	private static boolean biblioteca$growPastTheTop(final ServerLevel level, final BlockPos pos, final Operation<Boolean> original) {
		return LoopingRegistry.isLooping(level) ? false : original.call(level, pos);
	}
}
