package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/// Gaze and line-of-sight checks use the nearer image of the other entity's height across the vertical seam.
@Mixin(LivingEntity.class)
public abstract class LivingEntitySightYLoopMixin {

    /// Folds each checked height toward the observer's eye height; the array is copied only if a value changes.
    @ModifyVariable(method = "isLookingAtMe", at = @At("HEAD"), argsOnly = true)
    private double[] biblioteca$nearGazeHeights(double[] heights, @Local(argsOnly = true) LivingEntity observer) {
        Level level = ((LivingEntity) (Object) this).level();
        if (!LoopingRegistry.isLooping(level)) {
            return heights;
        }

        double[] result = heights;
        // The copy is made lazily on the first changed element, so an array with no changes is
        // returned as the same instance.
        for (int i = 0; i < heights.length; i++) {
            // Each height is folded toward the observer's eye height, the reference point for the
            // gaze check.
            double y = SeamPositions.foldForDistance(level, heights[i], observer.getEyeY());
            if (y != heights[i]) {
                if (result == heights) {
                    result = heights.clone();
                }
                result[i] = y;
            }
        }
        return result;
    }

    /// Folds the target's eye height toward this entity's eye height before the line-of-sight check.
    @ModifyVariable(
            method = "hasLineOfSight(Lnet/minecraft/world/entity/Entity;"
                    + "Lnet/minecraft/world/level/ClipContext$Block;"
                    + "Lnet/minecraft/world/level/ClipContext$Fluid;D)Z",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0)
    private double biblioteca$foldTargetEyeHeight(double targetEyeY) {
        LivingEntity self = (LivingEntity) (Object) this;
        Level level = self.level();
        if (level != null && LoopingRegistry.isLooping(level)) {
            int period = level.getHeight();
            // A period of zero or less would make the modular fold undefined, so the height is
            // left unchanged.
            if (period <= 0) {
                return targetEyeY;
            }
            return SeamPositions.foldToward(targetEyeY, self.getEyeY(), period);
        }
        return targetEyeY;
    }
}
