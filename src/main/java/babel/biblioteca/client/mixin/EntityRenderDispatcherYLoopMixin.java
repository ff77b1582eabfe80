package babel.biblioteca.client.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityRenderDispatcher.class)
public abstract class EntityRenderDispatcherYLoopMixin {

    @Shadow
    public Camera camera;

    /**
     * Measures the distance to a copy of this entity folded onto the ring nearest the camera: an
     * entity standing at the far end of the vertical loop is otherwise roughly the whole level
     * away by its raw coordinates, despite being close.
     */
    @Inject(method = "distanceToSqr", at = @At("HEAD"), cancellable = true)
    private void biblioteca$ringDistance(Entity entity, CallbackInfoReturnable<Double> cir) {
        Camera camera = this.camera;
        // Without a camera or an entity, this falls through to vanilla.
        if (camera == null || entity == null) {
            return;
        }

        Level level = entity.level();
        if (level == null || !LoopingRegistry.isLooping(level)) {
            return;
        }
        // A level with no height has nothing to fold, so vanilla's distance is kept.
        int period = level.getHeight();
        if (period <= 0) {
            return;
        }

        Vec3 cameraPosition = camera.position();
        // Only Y is folded, because the loop is vertical, and X and Z keep their raw values.
        double y = SeamPositions.foldToward(entity.getY(), cameraPosition.y, period);
        cir.setReturnValue(cameraPosition.distanceToSqr(entity.getX(), y, entity.getZ()));
    }
}
