/*
 * Cancels the player's build-limit message before it runs whenever the player's level is
 * registered as looping; in other levels it runs unchanged.
 */
package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerBuildLimitMixin {

    /*
     Suppress vanilla's build limit message (ServerPlayer#sendBuildLimitMessage) for players in a
     looping world.
     */

    @Inject(
        method = "sendBuildLimitMessage",
        at = @At("HEAD"),
        cancellable = true
    )
    private void biblioteca$silenceAtTheSeam(boolean tooHigh, int limit, CallbackInfo ci) {
        // The cast through Object lets the mixin refer to the ServerPlayer it is applied to.
        ServerPlayer self = (ServerPlayer)(Object) this;
        if (LoopingRegistry.isLooping(self.level())) {
            // Cancelling at HEAD skips the whole method body.
            ci.cancel();
        }
    }
}
