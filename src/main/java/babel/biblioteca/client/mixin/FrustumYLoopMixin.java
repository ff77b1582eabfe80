package babel.biblioteca.client.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.client.SeamCull;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.Frustum;

import org.joml.FrustumIntersection;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * In a looping level, a box that fails the frustum test is retried at the copies shifted by a
 * whole level height nearest the camera, and counts as visible if any of them is.
 */
@Mixin(value = Frustum.class, priority = 900)
public abstract class FrustumYLoopMixin {

    @Shadow
    private double camY;

    @Inject(method = "cubeInFrustum(DDDDDD)I", at = @At("RETURN"), cancellable = true)
    private void biblioteca$visibleAtRingPosition(double minX, double minY, double minZ,
                                                   double maxX, double maxY, double maxZ,
                                                   CallbackInfoReturnable<Integer> cir) {
        // Already visible as-is; nothing to retry.
        if (cir.getReturnValue() < 0) {
            return;
        }
        // Recursion guard: the retries below call cubeInFrustum again.
        if (SeamCull.inTwinTest()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return;
        }
        if (!LoopingRegistry.isLooping(minecraft.level)) {
            return;
        }

        // Unlike the other mixins, a zero height is not guarded here.
        double period = minecraft.level.getHeight();
        double centreY = (minY + maxY) * 0.5D;
        // The copy whose centre is nearest the camera. The loop then also tries one copy on either
        // side of it, skipping offset 0, which already failed.
        long nearest = Math.round((this.camY - centreY) / period);
        // The guard is set before the nested calls and cleared in finally, so an exception cannot
        // leave later frustum tests skipping their retries.
        SeamCull.enterTwinTest();
        try {
            for (long step = -1L; step <= 1L; step++) {
                long offset = nearest + step;
                if (offset == 0L) {
                    continue;
                }
                int shifted = ((FrustumInvoker) this).biblioteca$cubeInFrustum(
                    minX, minY + offset * period, minZ,
                    maxX, maxY + offset * period, maxZ);
                // Any visible copy makes the whole box count as visible, and it is reported as
                // intersecting.
                if (shifted == FrustumIntersection.INSIDE || shifted == FrustumIntersection.INTERSECT) {
                    cir.setReturnValue(FrustumIntersection.INTERSECT);
                    return;
                }
            }
        } finally {
            SeamCull.exitTwinTest();
        }
    }
}
