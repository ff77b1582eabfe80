package babel.biblioteca.client.mixin;

import babel.biblioteca.LoopingRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Spawns each particle at the loop copy nearest the camera.
 *
 * <p>In a looping level the spawn Y is moved by whole level heights so the
 * particle appears at the image of its position closest to the camera.
 */
@Mixin(ClientLevel.class)
public abstract class ParticleYLoopMixin {

    /**
     * Snaps to whichever vertical image of the particle lies nearest the camera.
     * {@code Math.round} picks that image directly.
     */
    @ModifyVariable(method = "doAddParticle", at = @At("HEAD"), argsOnly = true, ordinal = 1)
    private double biblioteca$nearestParticleLayer(double y) {
        var mc = Minecraft.getInstance();
        if (mc.level == null)
        	return y;
        if (!LoopingRegistry.isLooping(mc.level))
        	return y;

        int period = mc.level.getHeight();
        if (period <= 0) return y;

        // Camera Y is taken from the main camera at spawn time, so a particle keeps the image
        // chosen then even if the camera later moves.
        double cameraY = mc.gameRenderer.mainCamera().position().y;
        // round((cameraY - y) / period) is the number of whole heights to move; with period 384,
        // camera at 700 and y at 10 it is 2, giving 778.
        long layer = Math.round((cameraY - y) / period);
        return layer == 0 ? y : y + (double) layer * period;
    }
}
