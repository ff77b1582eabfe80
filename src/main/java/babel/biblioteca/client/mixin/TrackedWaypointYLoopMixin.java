/*
 * Makes block-position waypoints measure and point across the vertical seam of a looping world.
 * The squared distance is replaced by the ring distance from SeamPositions between the entity and
 * the block's centre. The position used for the pitch direction is folded toward the camera's Y.
 * Levels that do not loop keep the original results.
 */
package babel.biblioteca.client.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Vec3i;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Folds a block-position waypoint onto the seam ring: its distance is measured around the ring,
 * and its pitch direction is taken from the copy nearest the camera.
 */
@Mixin(targets = "net.minecraft.world.waypoints.TrackedWaypoint$Vec3iWaypoint")
public abstract class TrackedWaypointYLoopMixin {

    /**
     * The waypoint's block position; its centre is the point measured to.
     */
    @Shadow private Vec3i vector;

    @Inject(method = "distanceSquared", at = @At("HEAD"), cancellable = true)
    private void biblioteca$ringDistance(Entity fromEntity, CallbackInfoReturnable<Double> cir) {
        Level level = fromEntity.level();
        if (!LoopingRegistry.isLooping(level)) return;
        int period = level.getHeight();
        // The height is only checked here. A non-positive height keeps the original distance
        // instead of measuring around a ring of no size.
        if (period <= 0) return;
        // Block (3, 64, 5) becomes the point (3.5, 64.5, 5.5).
        Vec3 centre = Vec3.atCenterOf(this.vector);
        cir.setReturnValue(SeamPositions.distanceToSqr(level, fromEntity.position(), centre));
    }

    /**
     * Places the marker in the same loop the camera is sitting in.
     */
    @ModifyExpressionValue(
            method = "pitchDirectionToCamera",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/waypoints/TrackedWaypoint$Vec3iWaypoint;position(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/waypoints/PartialTickSupplier;)Lnet/minecraft/world/phys/Vec3;"
            )
    )
    private Vec3 biblioteca$foldPitchPosition(Vec3 position) {
        Minecraft mc = Minecraft.getInstance();
        // With no position or no client level there is nothing to fold against, so the value
        // passes through.
        if (position == null || mc.level == null) return position;
        Level level = mc.level;
        if (!LoopingRegistry.isLooping(level)) return position;
        // The camera's Y picks which copy of the position the marker is drawn at.
        return SeamPositions.foldToward(level, position, mc.gameRenderer.mainCamera().position().y);
    }
}
