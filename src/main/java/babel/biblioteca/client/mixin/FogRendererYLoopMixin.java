package babel.biblioteca.client.mixin;

import babel.biblioteca.LoopingRegistry;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.FogRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * The fog colour, which the sky is cleared to, darkens as the camera nears the bottom of the world; a dimension with
 * no void fog keeps its colour there.
 */
@Mixin(FogRenderer.class)
public abstract class FogRendererYLoopMixin {

    /**
     * The first clamp in the colour computation is the void darkness, from 0 at the onset range above the bottom to
     * 1 at the bottom; darkness from effects such as blindness is applied after it and stays.
     */
    @ModifyExpressionValue(method = "computeFogColor", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/Mth;clamp(FFF)F", ordinal = 0))
    private float biblioteca$noVoidDarkness(float darkness, @Local(argsOnly = true) ClientLevel level) {
        // Only the first clamp is zeroed, so in a dimension with void fog the value passes
        // unchanged. If vanilla adds an earlier clamp, ordinal 0 would target that call instead.
        return LoopingRegistry.hasNoVoidFog(level) ? 0.0F : darkness;
    }
}
