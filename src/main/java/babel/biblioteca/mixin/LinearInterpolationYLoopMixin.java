/*
 * Makes the linear interpolation handler step toward the target's image nearest the entity's
 * current height. It does this by replacing the target argument of the lerp inside doInterpolate.
 */
package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.entity.AbstractInterpolationHandler;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LinearInterpolationHandler;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/// The linear interpolation handler moves toward the image of its target nearest the current height, so
/// interpolation across the seam takes the short way.
@Mixin(LinearInterpolationHandler.class)
public abstract class LinearInterpolationYLoopMixin extends AbstractInterpolationHandler {
    /**
     * This constructor exists only so the mixin compiles as a subclass; Mixin does not merge it
     * into the target.
     */
    protected LinearInterpolationYLoopMixin(Entity entity, int steps) {
        super(entity, steps);
    }

    @WrapOperation(
            method = "doInterpolate",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/phys/Vec3;lerp(Lnet/minecraft/world/phys/Vec3;D)Lnet/minecraft/world/phys/Vec3;"))
    private Vec3 biblioteca$nearTarget(Vec3 current, Vec3 target, double alpha, Operation<Vec3> original) {
        // If images repeat every 384 blocks, a current y of 2 and a target of 380 lerp toward -4.
        // The entity then moves 6 blocks down instead of 378 up.
        return original.call(
                current,
                LoopingRegistry.isLooping(entity.level())
                        ? SeamPositions.foldToward(entity.level(), target, current.y)
                        : target,
                alpha);
    }
}
