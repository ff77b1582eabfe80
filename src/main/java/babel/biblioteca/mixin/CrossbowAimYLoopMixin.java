package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.CrossbowItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/// On a looping level, the projectile's Y used for aiming in `shootProjectile` is folded across the seam toward the target, so the shot is aimed the short way around the loop.
@Mixin(CrossbowItem.class)
public abstract class CrossbowAimYLoopMixin {
    /// The `@Local` is the crossbow's *target*; the projectile's Y is folded toward the target's height at a third of its bounding box.
    @WrapOperation(at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/projectile/Projectile;getY()D"), method = "shootProjectile")
    private double biblioteca$nearMuzzle(Projectile projectile, Operation<Double> original, @Local(ordinal = 1, argsOnly = true) LivingEntity target) {
        // Only the value the original call returns is changed; the projectile itself is not moved,
        // so folding here affects the aim alone.
        final double muzzleY = original.call(projectile);
        // Off a looping level the muzzle height passes through unchanged.
        return LoopingRegistry.isLooping(projectile.level())
            ? SeamPositions.foldForDistance(projectile.level(), muzzleY, target.getY(0.3333333333333333))
            : muzzleY;
    }
}
