package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * {@link Player#isWithinEntityInteractionRange(AABB, double)} measures the eye→box gap with
 * the real-plane {@code distanceToSqr}. On a looping level the box distance is replaced with
 * the distance across the seam. A no-op on other levels.
 */
@Mixin(Player.class)
public abstract class PlayerEntityInteractionMixin {

    /**
     * The result is computed fully here and vanilla's real-plane test is skipped on looping
     * levels.
     */
    @Inject(method = "isWithinEntityInteractionRange(Lnet/minecraft/world/phys/AABB;D)Z",
        at = @At("HEAD"), cancellable = true)
    private void biblioteca$ringReach(AABB boundingBox, double interactionRangeModifier,
                                      CallbackInfoReturnable<Boolean> cir) {
        Player self = (Player) (Object) this;
        Level level = self.level();
        if (!LoopingRegistry.isLooping(level)) return;
        // This bound is squared for comparison with the squared seam distance; the strict
        // less-than matches vanilla's comparison.
        double max = self.entityInteractionRange() + interactionRangeModifier;
        double d = SeamPositions.distanceToSqr(level, self.getEyePosition(), boundingBox);
        cir.setReturnValue(d < max * max);
    }
}
