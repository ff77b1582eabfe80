package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/// Bonemeal on growing plant heads: on a looping level no position counts as outside the build height, so the plant can grow past the top.
@Mixin(GrowingPlantHeadBlock.class)
public abstract class GrowingPlantHeadBlockYLoopMixin {
	/**
	 * Same rule as for grass: on a looping level the build-height limit is ignored so the plant
	 * can keep growing.
	 */
	@WrapOperation(at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;isOutsideBuildHeight(Lnet/minecraft/core/BlockPos;)Z"), method = "performBonemeal")
	private boolean biblioteca$growPastTheTop(final ServerLevel level, final BlockPos pos, final Operation<Boolean> original) {
		return LoopingRegistry.isLooping(level) ? false : original.call(level, pos);
	}
}
