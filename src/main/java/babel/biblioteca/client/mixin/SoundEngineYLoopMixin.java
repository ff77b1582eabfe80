/*
 * Gives world-relative sounds the vertical position of their copy nearest the listener when a
 * world loops vertically. When a cue starts playing, and each time a moving cue ticks, its Y read
 * is replaced by LoopingSounds.nearestY. After each listener update, every playing cue is folded
 * toward the current listener Y and period and also toward the previous ones. Its channel is moved
 * only when the two results differ. The two unique fields carry the previous listener Y and period
 * from one updateSource call to the next.
 */
package babel.biblioteca.client.mixin;

import babel.biblioteca.SeamPositions;
import babel.biblioteca.client.LoopingSounds;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.client.sounds.ChannelAccess;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SoundEngine.class)
public abstract class SoundEngineYLoopMixin {

    /**
     * The engine's live map from playing cues to their channel handles, walked after each listener
     * update.
     */
    @Shadow @Final private Map<SoundInstance, ChannelAccess.ChannelHandle> instanceToChannel;
    /**
     * Stays false until the sound system is ready, and then channels must not be touched.
     */
    @Shadow private boolean loaded;

    /** Listener Y seen on the previous updateSource. */
    @Unique
    private double biblioteca$previousListenerY;

    /** The seam period used at that moment -- zero whenever the world wasn't looping. */
    @Unique
    private int biblioteca$previousPeriod;

    /**
     * A world-relative cue starts at the copy of its Y nearest to the listener.
     */
    @WrapOperation(method = "play",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/resources/sounds/SoundInstance;getY()D"))
    private double biblioteca$initialSoundY(SoundInstance instance, Operation<Double> original) {
        double y = original.call(instance);
        // A relative cue is positioned against the listener, not the world, so its Y is passed
        // through unfolded.
        return instance.isRelative() ? y : LoopingSounds.nearestY(y);
    }

    /**
     * A moving cue re-folds its Y every tick.
     */
    @WrapOperation(method = "tickInGameSound",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/resources/sounds/TickableSoundInstance;getY()D"))
    private double biblioteca$movingSoundY(TickableSoundInstance instance, Operation<Double> original) {
        double y = original.call(instance);
        // Same rule as at start: relative cues keep their own Y.
        return instance.isRelative() ? y : LoopingSounds.nearestY(y);
    }

    /**
     * Re-push each playing cue's channel position only when its folded Y relative to the listener
     * differs from the one computed on the previous update.
     */
    @Inject(method = "updateSource", at = @At("TAIL"))
    private void biblioteca$movePlayingSoundsWithListener(Camera camera, CallbackInfo ci) {
        // Returning here leaves the previous listener Y and period untouched, so the next real
        // update compares against the last update that actually ran.
        if (!this.loaded || !camera.isInitialized()) {
            return;
        }

        int period = LoopingSounds.period();
        double listenerY = camera.position().y;

        // When both periods are zero, neither fold applies and no cue can have moved, so the walk
        // is skipped. It still runs for one update after the world stops looping, which returns
        // cues to their logical Y.
        if (period > 0 || this.biblioteca$previousPeriod > 0) {
            for (Map.Entry<SoundInstance, ChannelAccess.ChannelHandle> entry : this.instanceToChannel.entrySet()) {
                SoundInstance instance = entry.getKey();
                if (instance.isRelative()) {
                    continue;
                }
                // The cue's own unfolded Y; both folds start from it, so they are comparable.
                double logical = instance.getY();
                double before = this.biblioteca$previousPeriod > 0
                        ? SeamPositions.foldToward(logical, this.biblioteca$previousListenerY, this.biblioteca$previousPeriod)
                        : logical;
                double after = period > 0
                        ? SeamPositions.foldToward(logical, listenerY, period)
                        : logical;
                // Exact equality. A listener moving within the same copy of the ring gets the same
                // fold, so no channel call is made.
                if (after == before) {
                    continue;
                }
                // Only Y is folded. X and Z come straight from the cue.
                Vec3 position = new Vec3(instance.getX(), after, instance.getZ());
                entry.getValue().execute(channel -> channel.setSelfPosition(position));
            }
        }

        // Stored after the loop so that the walk above compared against the values from the
        // previous update.
        this.biblioteca$previousListenerY = listenerY;
        this.biblioteca$previousPeriod = period;
    }
}
