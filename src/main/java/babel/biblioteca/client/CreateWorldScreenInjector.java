/*
 * Builds a 210-wide button for the Create World screen that opens LoopingConfigScreen over it. The
 * screen gets a DimensionConfigModel seeded from the pending config and from the screen's live
 * world-creation settings.
 */
package babel.biblioteca.client;

import babel.biblioteca.PendingLoopingConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.network.chat.Component;

/// Adds the looping config button to the Create World screen.
public final class CreateWorldScreenInjector {
    private CreateWorldScreenInjector() {}

    public static Button createButton() {
        return Button.builder(
                Component.translatable("biblioteca.gui.looping_button"),
                button -> {
                    var screen = Minecraft.getInstance().gui.screen();
                    // The displayed screen is looked up at click time, and nothing happens unless
                    // it is a CreateWorldScreen.
                    if (screen instanceof CreateWorldScreen createWorldScreen) {
                        openConfig(createWorldScreen);
                    }
                }
        ).width(210).build();
    }

    private static void openConfig(CreateWorldScreen parent) {
        var mc = Minecraft.getInstance();
        // Settings are passed as a supplier so the model can re-read them on every refresh, while
        // the pending sets and modes only seed its starting state.
        mc.setScreenAndShow(new LoopingConfigScreen(parent,
                new DimensionConfigModel(
                        parent.getUiState()::getSettings,
                        PendingLoopingConfig.getPendingLooping(),
                        PendingLoopingConfig.getPendingBeaconIgnoresSky(),
                        PendingLoopingConfig.getPendingNoVoidFog(),
                        PendingLoopingConfig.getPendingSkyLightModes())));
    }
}
