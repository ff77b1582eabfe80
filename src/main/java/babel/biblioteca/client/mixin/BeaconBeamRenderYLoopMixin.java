/*
 * Draws a beacon beam in a looping level as a stack of copies, each shifted by a whole level
 * height, so the beam repeats across the vertical seam. The inject sums the section heights and
 * works out which copies can lie within the camera's render distance. For each of those copies it
 * pushes a translated pose and hands the sections to a helper that submits them the way vanilla
 * does.
 */
package babel.biblioteca.client.mixin;

import babel.biblioteca.LoopingRegistry;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.client.renderer.blockentity.state.BeaconRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BeaconRenderer.class)
public abstract class BeaconBeamRenderYLoopMixin {

    /**
     * Upper bound on the copies drawn per beacon; when more would fit, only the highest ones are
     * kept.
     */
    private static final int MAX_COPIES = 9;

    /**
     * A loop's beams must be periodic in world Y, or the seam is visible.
     *
     * <p>Replaces the vanilla submit: every copy is the original beam moved by
     * {@code copy × worldHeight}, drawn for each copy that can reach the camera's render distance,
     * capped at {@link #MAX_COPIES}.
     */
    @Inject(method = "submit", at = @At("HEAD"), cancellable = true)
    private void biblioteca$drawPeriodicBeam(BeaconRenderState state, PoseStack poseStack, SubmitNodeCollector collector,
                                              CameraRenderState camera, CallbackInfo ci) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return;
        }
        if (!LoopingRegistry.isLooping(minecraft.level)) {
            return;
        }

        int period = minecraft.level.getHeight();
        if (period <= 0) {
            // No vertical extent: fall back to vanilla's single-copy draw.
            return;
        }

        int beamHeight = 0;
        for (BeaconRenderState.Section section : state.sections) {
            beamHeight += section.height();
        }
        if (beamHeight <= 0) {
            // A beam with no height draws nothing, so vanilla's draw is skipped as well.
            ci.cancel();
            return;
        }

        double camY = camera.pos.y;
        double reach = minecraft.options.getEffectiveRenderDistance() * 16.0D;
        int originY = state.blockPos.getY();

        // The copy range comes from the camera's vertical reach. Example: period 384, origin 0,
        // beam height 320, camera Y 64 and reach 192 give lowest floor(-448/384) = -2 and highest
        // ceil(256/384) = 1, so copies -2 to 1 are drawn.
        int lowest = (int) Math.floor((camY - reach - ((double) originY + beamHeight)) / period);
        int highest = (int) Math.ceil((camY + reach - originY) / period);
        // Caps the count at MAX_COPIES by raising the lower end; in the example 1 - 9 + 1 = -7,
        // which leaves -2 unchanged.
        lowest = Math.max(lowest, highest - MAX_COPIES + 1);

        for (int copy = lowest; copy <= highest; copy++) {
            poseStack.pushPose();
            poseStack.translate(0.0D, (double) copy * period, 0.0D);
            biblioteca$submitSections(state, poseStack, collector);
            poseStack.popPose();
        }
        ci.cancel();
    }

    /**
     * Submits the sections one above another, each starting at the sum of the heights of the
     * sections below it.
     */
    private static void biblioteca$submitSections(BeaconRenderState state, PoseStack poseStack, SubmitNodeCollector collector) {
        int beamStart = 0;
        for (int i = 0; i < state.sections.size(); i++) {
            BeaconRenderState.Section section = state.sections.get(i);
            BeaconRenderer.submitBeaconBeam(
                poseStack,
                collector,
                BeaconRenderer.BEAM_LOCATION,
                1.0F,
                state.animationTime,
                beamStart,
                section.height(),
                section.color(),
                0.2F * state.beamRadiusScale,
                0.25F * state.beamRadiusScale
            );
            beamStart += section.height();
        }
    }
}
