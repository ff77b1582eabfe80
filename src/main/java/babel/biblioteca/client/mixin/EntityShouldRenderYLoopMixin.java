/*
 * Replaces the distance part of Entity.shouldRender in a looping level, folding the vertical
 * offset to the copy nearest the camera before the squared-distance test.
 */
package babel.biblioteca.client.mixin;

import babel.biblioteca.LoopingRegistry;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Distance check of {@code Entity.shouldRender} in a looping level, separate from
 * {@link EntityRenderDispatcherYLoopMixin}. Measures to the entity's copy nearest the camera.
 */
@Mixin(Entity.class)
public abstract class EntityShouldRenderYLoopMixin {

    @Inject(method = "shouldRender(DDD)Z", at = @At("HEAD"), cancellable = true)
    private void biblioteca$ringDistance(double camX, double camY, double camZ, CallbackInfoReturnable<Boolean> cir) {
        Entity self = (Entity) (Object) this;
        Level level = self.level();
        // Each early return leaves vanilla's own check in place.
        if (level == null) {
            return;
        }

        if (!LoopingRegistry.isLooping(level)) {
            return;
        }
        int period = level.getHeight();
        if (period <= 0) {
            return;
        }

        double xd = self.getX() - camX;
        double yd = self.getY() - camY;
        double zd = self.getZ() - camZ;
        // Removes whole periods so that yd lands within half a period of zero. For example, period
        // 384 and yd 370 give round(0.96) = 1, so yd becomes -14.
        yd -= (double) Math.round(yd / period) * period;
        double distSq = xd * xd + yd * yd + zd * zd;
        cir.setReturnValue(self.shouldRenderAtSqrDistance(distSq));
    }
}
