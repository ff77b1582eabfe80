package babel.biblioteca.mixin;

import babel.biblioteca.LoopingLight;
import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.LoopingSkyLight;
import babel.biblioteca.SeamPositions;
import babel.biblioteca.SkyLightMode;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LightChunkGetter;
import net.minecraft.world.level.lighting.LightEngine;
import net.minecraft.world.level.lighting.SkyLightEngine;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/// In looping dimensions, folds queried light positions into the stored range, reports no skylight when the
/// dimension's sky light is disabled, and lets a looping sky engine add its own pending work to the light updates.
@Mixin(LightEngine.class)
public abstract class LightEngineYLoopMixin {
    /**
     * The chunk source is used only to resolve the owning level lazily, on first use.
     */
    @Shadow @Final protected LightChunkGetter chunkSource;
    @Unique private Level biblioteca$level;

    /**
     * Cancelling at HEAD returns 0 before any lookup. It applies only to the sky engine in a
     * looping level whose sky mode is DISABLED.
     */
    @Inject(method = "getLightValue", at = @At("HEAD"), cancellable = true)
    private void biblioteca$noSkyLight(BlockPos pos, CallbackInfoReturnable<Integer> cir) {
        if (!((Object) this instanceof SkyLightEngine)) {
            return;
        }
        if (!biblioteca$looping()) {
            return;
        }
        // biblioteca$level is non-null here, because biblioteca$looping() returned true only after
        // setting it.
        if (LoopingRegistry.skyLightMode(biblioteca$level) != SkyLightMode.DISABLED) {
            return;
        }
        cir.setReturnValue(0);
    }

    /**
     * Runs together with the HEAD inject above. When sky light is disabled the folded position is
     * never looked up.
     */
    @ModifyVariable(method = "getLightValue", at = @At("HEAD"), argsOnly = true)
    private BlockPos biblioteca$foldQueriedPosition(BlockPos pos) {
        if (!biblioteca$looping()) {
            return pos;
        }
        return SeamPositions.foldBlockPos(biblioteca$level, pos);
    }

    /**
     * Applied at RETURN and only ever turns false into true, so vanilla's pending work is never
     * hidden.
     */
    @Inject(method = "hasLightWork", at = @At("RETURN"), cancellable = true)
    private void biblioteca$pendingSkyRebuild(CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValue() && this instanceof LoopingSkyLight sky && sky.biblioteca$hasSkyWork()) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Sky work is prepared at the start of each update run, so it is queued before vanilla drains
     * its queues.
     */
    @Inject(method = "runLightUpdates", at = @At("HEAD"))
    private void biblioteca$rebuildSkyOnLightThread(CallbackInfoReturnable<Integer> cir) {
        if (this instanceof LoopingSkyLight sky) {
            sky.biblioteca$prepareSkyUpdates();
        }
    }

    /**
     * Lets a looping sky engine override whether a section counts as empty; other engines keep the
     * original flag.
     */
    @ModifyVariable(method = "updateSectionStatus", at = @At("HEAD"), argsOnly = true)
    private boolean biblioteca$keepPeriodicSkySections(boolean empty, SectionPos section) {
        return this instanceof LoopingSkyLight sky ? sky.biblioteca$skySectionEmpty(section, empty) : empty;
    }

    /// Resolves the engine's level once and re-checks its looping state only when the registry revision changes.
    @Unique
    private boolean biblioteca$looping() {
        Level level = biblioteca$level;
        // If the level cannot be resolved yet, the method returns false and does not cache, so the
        // next call tries again.
        if (level == null) {
            level = LoopingLight.levelOf(chunkSource);
            if (level == null) {
                return false;
            }
            biblioteca$level = level;
        }
        // The level's own snapshot is refreshed only when the registry revision changes, which keeps
        // the per-query cost to one integer comparison.
        return LoopingRegistry.isLooping(level);
    }
}
