package babel.biblioteca.client.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityRenderDispatcher.class)
public abstract class EntityRenderYLoopMixin {

    @Shadow public Camera camera;

    /**
     * Moves the extracted render state onto the copy of the entity nearest the camera, shifting
     * {@code state.y} by a whole number of level heights, and folds leash ends toward their start.
     */
    @Inject(method = "extractEntity", at = @At("RETURN"))
    private void biblioteca$renderAtNearestRingLayer(Entity entity, float partialTicks, CallbackInfoReturnable<EntityRenderState> cir) {
        EntityRenderState state = cir.getReturnValue();
        if (state == null) {
            return;
        }

        Level level = entity.level();
        if (level == null || !LoopingRegistry.isLooping(level)) {
            return;
        }

        int period = level.getHeight();
        if (period <= 0) {
            return;
        }

        // Pull each leash end onto the copy nearest its start, so leashes across the seam stay short.
        if (state.leashStates != null) {
            for (EntityRenderState.LeashState leash : state.leashStates) {
                // This runs before the camera check, so leashes are folded even when no camera is
                // set.
                leash.end = SeamPositions.foldToward(level, leash.end, leash.start.y);
            }
        }

        Camera camera = this.camera;
        if (camera == null) {
            return;
        }

        double camY = camera.position().y;
        // The nearest whole number of periods between the camera and the entity. For example,
        // period 384, camY 370 and state.y −10 give round(380 / 384) = 1, so the entity is drawn
        // at 374.
        long layer = Math.round((camY - state.y) / period);
        // The entity is already on the nearest copy, so the state is left untouched.
        if (layer == 0) {
            return;
        }
        state.y += (double) layer * period;
    }
}
