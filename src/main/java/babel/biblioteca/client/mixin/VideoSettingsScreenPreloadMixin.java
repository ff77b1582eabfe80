package babel.biblioteca.client.mixin;

import babel.biblioteca.client.LoopingClientSettings;

import net.minecraft.client.gui.screens.options.VideoSettingsScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The seam preload distance is shown last among the video settings.
 */
@Mixin(VideoSettingsScreen.class)
public abstract class VideoSettingsScreenPreloadMixin {

    /**
     * A new option instance is made each time the list is filled, so it starts from the stored
     * value.
     */
    @Inject(method = "addOptions", at = @At("TAIL"))
    private void biblioteca$addPreloadOption(CallbackInfo ci) {
        ((OptionsSubScreenAccessor) (Object) this).biblioteca$optionsList()
                .addSmall(LoopingClientSettings.createPreloadOption());
    }
}
