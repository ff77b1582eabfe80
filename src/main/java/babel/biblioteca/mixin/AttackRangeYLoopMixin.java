/*
 * On a looping world, replaces the attack range check with one based on the distance around the
 * ring, measured from the owner's eyes to the target box. The accepted window runs from the
 * effective minimum range, less hitbox margin and inflation, to the effective maximum range, plus
 * both. Both ends are inclusive. Other worlds use the original check.
 */
package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.AttackRange;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reach closes across the seam: on a looping world the range check uses the distance around the ring.
 */
@Mixin(AttackRange.class)
public class AttackRangeYLoopMixin {

    @Inject(
            method = "isInRange(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/phys/AABB;D)Z",
            at = @At("HEAD"),
            cancellable = true
    )
    private void biblioteca$ringReach(LivingEntity owner, AABB targetBoundingBox, double inflationFactor, CallbackInfoReturnable<Boolean> cir) {
        Level level = owner.level();
        if (!LoopingRegistry.isLooping(level)) return;

        AttackRange self = (AttackRange) (Object) this;
        // The square root of the squared ring distance. For example, with minimum 0, maximum 3,
        // margin 0.25 and inflation 0, any distance from 0 to 3.25 passes, since the lower bound
        // is -0.25.
        double actual = Math.sqrt(SeamPositions.distanceToSqr(level, owner.getEyePosition(), targetBoundingBox));
        double minRange = self.effectiveMinRange(owner) - self.hitboxMargin() - inflationFactor;
        double maxRange = self.effectiveMaxRange(owner) + self.hitboxMargin() + inflationFactor;
        cir.setReturnValue(actual >= minRange && actual <= maxRange);
    }
}
