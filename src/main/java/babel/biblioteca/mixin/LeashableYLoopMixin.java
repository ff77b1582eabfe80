/*
 * Adjusts two leash calculations on any Leashable entity in a looping level. Both wrappers catch a
 * vanilla call, move the holder-side point to its image folded toward the leashed point's height,
 * and then pass everything to the original call. Both skip the fold unless the two entities are in
 * the same level and that level is looping.
 */
package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/// Leash length and the leash spring pivot use the holder position folded toward the leashed entity's height, so a
/// leash across the vertical seam follows the nearer image. Holder and leashed must share a level; across levels the
/// geometry stays untouched.
@Mixin(Leashable.class)
public interface LeashableYLoopMixin {

    @WrapOperation(
            method = "leashDistanceTo",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/phys/Vec3;distanceTo(Lnet/minecraft/world/phys/Vec3;)D"))
    private double biblioteca$leashLength(
            Vec3 holder, Vec3 attached, Operation<Double> original, Entity other) {
        // The mixin is an interface merged into Leashable implementers, so this has to be cast
        // through Object to reach Entity methods.
        Entity self = (Entity) (Object) this;
        // The two levels are compared by reference, and the looping check only runs once the level
        // is known to be shared.
        if (self.level() == other.level() && LoopingRegistry.isLooping(self.level())) {
            // Only the holder point moves; the attached point stays as the reference height, so
            // the distance is measured to the nearer image.
            holder = SeamPositions.foldToward(self.level(), holder, attached.y);
        }
        return original.call(holder, attached);
    }

    /**
     * The target method is static, so the entity and holder are captured from its parameters
     * rather than from this.
     */
    @WrapOperation(
            method = "computeElasticInteraction",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Leashable;computeDampenedSpringInteraction"
                            + "(Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/Vec3;DLnet/minecraft/world/phys/Vec3;"
                            + "Lnet/minecraft/world/phys/Vec3;)Ljava/util/Optional;"))
    private static Optional<Leashable.Wrench> biblioteca$nearSpringPivot(Vec3 pivot, Vec3 attached, double slack,
            Vec3 motion, Vec3 lever, Operation<Optional<Leashable.Wrench>> original, Entity entity, Entity holder) {
        if (entity.level() == holder.level() && LoopingRegistry.isLooping(entity.level())) {
            // Only the pivot is folded; slack, motion and lever reach the spring computation
            // unchanged.
            pivot = SeamPositions.foldToward(entity.level(), pivot, attached.y);
        }
        return original.call(pivot, attached, slack, motion, lever);
    }
}
