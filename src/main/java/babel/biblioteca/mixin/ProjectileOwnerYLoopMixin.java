package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * {@code Projectile.isOutsideOwnerCollisionRange} tests entity boxes against an area around
 * the projectile. On a looping level each entity's box is folded toward the centre of that
 * area before the test.
 */
@Mixin(Projectile.class)
public abstract class ProjectileOwnerYLoopMixin {

    /**
     * The target is the synthetic lambda by its compiled name, so renaming or reordering that
     * lambda breaks this injection.
     */
    @WrapOperation(method = "lambda$isOutsideOwnerCollisionRange$0",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;getBoundingBox()Lnet/minecraft/world/phys/AABB;"))
    private static AABB biblioteca$nearOwner(Entity e, Operation<AABB> original,
                                             @Local(argsOnly = true) AABB projectileBB) {
        AABB box = original.call(e);
        // Folding toward the area's centre Y lets an owner just across the seam still count as
        // within range.
        return LoopingRegistry.isLooping(e.level())
            ? SeamPositions.foldToward(e.level(), box, projectileBB.getCenter().y)
            : box;
    }
}
