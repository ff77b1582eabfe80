/*
 * Ties looping-dimension state to the server lifecycle. At the end of each loadLevel it starts the
 * dimension manager and applies any pending configuration. Each of the four flags or modes is
 * replaced wholesale from the pending sets, then the pending data is consumed and the state is
 * broadcast. Stopping the server notifies the manager first.
 */
package babel.biblioteca.mixin;

import babel.biblioteca.Biblioteca;
import babel.biblioteca.PendingLoopingConfig;
import babel.biblioteca.SkyLightMode;
import babel.biblioteca.world.LoopingDimensionManager;

import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/// Hooks into Minecraft server lifecycle to apply pending looping-dimension configurations.
@Mixin(MinecraftServer.class)
public class MinecraftServerMixin {

    @Inject(at = @At("TAIL"), method = "loadLevel")
    private void biblioteca$onLevelLoaded(CallbackInfo ci) {
        MinecraftServer server = (MinecraftServer) (Object) this;
        // This runs on every loadLevel completion, whether or not configuration is pending.
        LoopingDimensionManager.onServerStarted(server);
        if (PendingLoopingConfig.hasPending()) {
            biblioteca$applyPending(
                    PendingLoopingConfig.getPendingLooping(),
                    LoopingDimensionManager.getLoopingDimensions(),
                    LoopingDimensionManager::setLooping);
            biblioteca$applyPending(
                    PendingLoopingConfig.getPendingBeaconIgnoresSky(),
                    LoopingDimensionManager.getBeaconIgnoresSkyDimensions(),
                    LoopingDimensionManager::setBeaconIgnoresSky);
            biblioteca$applyPending(
                    PendingLoopingConfig.getPendingNoVoidFog(),
                    LoopingDimensionManager.getNoVoidFogDimensions(),
                    LoopingDimensionManager::setNoVoidFog);
            // Sky light values are modes rather than booleans, so the generic boolean helper
            // cannot handle them.
            Map<ResourceKey<Level>, SkyLightMode> wantedSky = PendingLoopingConfig.getPendingSkyLightModes();
            // Example: with current {A: DISABLED} and wanted {B: DISABLED}, A is reset to DEFAULT
            // before B is set.
            for (ResourceKey<Level> dimension : LoopingDimensionManager.getSkyLightModes().keySet()) {
                if (!wantedSky.containsKey(dimension)) {
                    LoopingDimensionManager.setSkyLightMode(dimension, SkyLightMode.DEFAULT);
                }
            }
            wantedSky.forEach(LoopingDimensionManager::setSkyLightMode);
            // Consumed only after all four groups have been applied.
            PendingLoopingConfig.consume();
        }
        // The broadcast happens even when nothing was pending, so clients get the manager's
        // current state.
        Biblioteca.broadcastState(server);
    }

    @Inject(at = @At("HEAD"), method = "stopServer")
    private void biblioteca$onServerStop(CallbackInfo ci) {
        LoopingDimensionManager.onServerStopped();
    }

    /// Clears the flag on dimensions that are no longer wanted, then sets it on every wanted one.
    private static void biblioteca$applyPending(
            Set<ResourceKey<Level>> wanted,
            Set<ResourceKey<Level>> current,
            BiConsumer<ResourceKey<Level>, Boolean> setter) {
        // Example: with current {A, B} and wanted {B, C}, A is set false, then B and C are set
        // true. B is reasserted even though it was already set.
        for (ResourceKey<Level> dimension : current) {
            if (!wanted.contains(dimension)) {
                setter.accept(dimension, false);
            }
        }
        for (ResourceKey<Level> dimension : wanted) {
            setter.accept(dimension, true);
        }
    }
}
