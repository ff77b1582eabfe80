package babel.biblioteca.client.mixin;

import babel.biblioteca.LoopingRegistry;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SkyRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin on the sky renderer; its only change is to suppress the dark disc on looping levels and
 * leave every other level untouched.
 */
@Mixin(SkyRenderer.class)
public abstract class SkyRendererYLoopMixin {

    /**
     * A looping world has no floor below the horizon, so the dark disc is never drawn there.
     */
    @Inject(method = "shouldRenderDarkDisc", at = @At("HEAD"), cancellable = true)
    private void biblioteca$noDarkDisc(float partialTicks, ClientLevel level, CallbackInfoReturnable<Boolean> cir) {
        if (LoopingRegistry.isLooping(level)) {
            // Returning at HEAD skips the stock check entirely, so no camera-height test runs on a
            // looping level.
            cir.setReturnValue(false);
        }
    }
}
