package babel.biblioteca.client.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.client.LoopingClientSettings;
import babel.biblioteca.client.SeamCull;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SectionOcclusionGraph;
import net.minecraft.client.renderer.ViewArea;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Teaches the section-visibility search to walk UP and DOWN through a looping level.
 *
 * <p>The vertical neighbour step wraps around the section grid, the update walk
 * loses its floor and ceiling, and section lookups by position fold Y back into
 * the grid. Sections whose loop copies are in the frustum but were not reached are
 * added afterwards. Outside a looping level {@link #biblioteca$looping()} is false
 * and every wrap is exactly vanilla.
 */
@Mixin(value = SectionOcclusionGraph.class, priority = 900)
public abstract class SectionOcclusionGraphLoopMixin {
    @Shadow
    private ViewArea viewArea;
    @Unique
    private LongOpenHashSet biblioteca$presentScratch;

    @Unique
    private static boolean biblioteca$looping() {
        var mc = Minecraft.getInstance();
        return mc.level != null && LoopingRegistry.isLooping(mc.level);
    }

    /**
     * When the vanilla neighbour lookup runs off the top or bottom of the grid,
     * returns the section at the other end of the loop instead.
     */
    @Inject(method = "getRelativeFrom(JLnet/minecraft/client/renderer/chunk/SectionRenderDispatcher$RenderSection;Lnet/minecraft/core/Direction;)Lnet/minecraft/client/renderer/chunk/SectionRenderDispatcher$RenderSection;",
            at = @At("RETURN"), cancellable = true)
    private void biblioteca$wrapNeighbour(long cameraSectionNode, SectionRenderDispatcher.RenderSection section, Direction direction, CallbackInfoReturnable<SectionRenderDispatcher.RenderSection> cir) {
        if (cir.getReturnValue() != null) // in-band neighbour — vanilla applies
        	return;
        if (direction != Direction.UP && direction != Direction.DOWN)
        	return;
        if (!biblioteca$looping())
        	return;
        if (viewArea == null)
        	return;

        int minSectionY = viewArea.minSectionY();
        int maxSectionY = viewArea.maxSectionY();
        // Inclusive bounds, so the grid holds max - min + 1 sections.
        int sections = maxSectionY - minSectionY + 1;

        BlockPos origin = section.getRenderOrigin();
        int sectionX = origin.getX() >> 4;
        int sectionY = origin.getY() >> 4;
        int sectionZ = origin.getZ() >> 4;
        int neighbourY = direction == Direction.UP ? sectionY + 1 : sectionY - 1;
        if (neighbourY >= minSectionY && neighbourY <= maxSectionY)
        	return;

        int wrappedY = Math.floorMod(neighbourY - minSectionY, sections) + minSectionY;
        // With a single section, wrapping returns the same section, which is left as no neighbour.
        if (wrappedY == sectionY) // single-section grid: the "neighbour" IS us
        	return;

        var wrapped = viewArea.getRenderSectionAt(
                new BlockPos(sectionX << 4, wrappedY << 4, sectionZ << 4));
        if (wrapped == null)
        	return;

        cir.setReturnValue(wrapped);
    }

    // Remove the grid's vertical bounds from the update walk in a looping level.
    @WrapOperation(method = "runUpdates",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/ViewArea;maxY()I"))
    private int biblioteca$noCeiling(ViewArea viewArea, Operation<Integer> original) {
        // Integer extremes let the update walk accept any Y; lookups by position are folded back
        // into the grid by the wrap below.
        return biblioteca$looping() ? Integer.MAX_VALUE : original.call(viewArea);
    }

    @WrapOperation(method = "runUpdates",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/ViewArea;minY()I"))
    private int biblioteca$noFloor(ViewArea viewArea, Operation<Integer> original) {
        return biblioteca$looping() ? Integer.MIN_VALUE : original.call(viewArea);
    }

    @WrapOperation(method = "runUpdates",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/ViewArea;getRenderSectionAt(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/client/renderer/chunk/SectionRenderDispatcher$RenderSection;"))
    private SectionRenderDispatcher.RenderSection biblioteca$wrapRayLookup(ViewArea viewArea, BlockPos pos,
                                                                           Operation<SectionRenderDispatcher.RenderSection> original) {
        if (!biblioteca$looping())
        	return original.call(viewArea, pos);

        int minY = viewArea.minY();
        // Grid height in blocks is used as the fold period for lookups outside the grid.
        int height = viewArea.maxY() - minY + 1; // full grid height in blocks
        int y = pos.getY();
        BlockPos lookup = (y >= minY && y < minY + height)
                ? pos
                : new BlockPos(pos.getX(), Math.floorMod(y - minY, height) + minY, pos.getZ());

        return original.call(viewArea, lookup);
    }

    /**
     * Adds sections whose loop copies are in the frustum but were not found by the
     * visibility search.
     */
    @Inject(method = "addSectionsInFrustum",
            at = @At("TAIL"))
    private void biblioteca$includeFarSeamSources(Frustum frustum,
                                                  List<SectionRenderDispatcher.RenderSection> visibleSections,
                                                  List<SectionRenderDispatcher.RenderSection> nearbyVisibleSections,
                                                  CallbackInfo ci) {
        biblioteca$addFarSeamSources(frustum, visibleSections);
    }

    /**
     * For every section around the camera not yet visible, tests each of its loop
     * copies within reach (widened by the preload slack) against the frustum and
     * adds the section once any copy passes.
     */
    @Unique
    private void biblioteca$addFarSeamSources(Frustum frustum, List<SectionRenderDispatcher.RenderSection> visibleSections) {
        if (viewArea == null) return;
        if (!biblioteca$looping())
            return;

        int sectionCount = viewArea.sectionCount();
        if (sectionCount <= 0)
            return;

        int radius = viewArea.getViewDistance();
        int minSectionY = viewArea.minSectionY();
        // period is the whole grid height in blocks, the vertical distance between loop copies.
        double period = sectionCount * 16.0;
        double reach = radius * 16.0;
        double camY = frustum.getCamY();
        // Slack widens both the search range in Y and the box tested against the frustum.
        double slack = LoopingClientSettings.preloadBlocks();
        double search = reach + slack;

        // Reused between calls to avoid allocating a set per frame; cleared first so earlier
        // frames leave nothing behind.
        LongOpenHashSet present = biblioteca$presentScratch;
        if (present == null)
            present = biblioteca$presentScratch = new LongOpenHashSet();
        else
            present.clear();

        // Seeded with sections already visible so none is added twice.
        for (SectionRenderDispatcher.RenderSection section : visibleSections)
            present.add(section.getSectionNode());

        var camera = viewArea.getCameraSectionPos();
        ViewAreaAccessor accessor = (ViewAreaAccessor) viewArea;

        for (int sourceSectionY = minSectionY; sourceSectionY < minSectionY + sectionCount; sourceSectionY++) {
            double sourceBaseY = sourceSectionY * 16.0;
            double sourceCentreY = sourceBaseY + 8.0;
            // lowestStep and highestStep bound the copies whose centre lies within search of the
            // camera; if none do, lowestStep exceeds highestStep and the loop is skipped.
            int lowestStep = (int) Math.ceil((camY - search - sourceCentreY) / period);
            int highestStep = (int) Math.floor((camY + search - sourceCentreY) / period);

            for (int offsetX = -radius; offsetX <= radius; offsetX++) {
                int sectionX = camera.x() + offsetX;
                double minX = sectionX * 16.0;
                double maxX = minX + 16.0;

                for (int offsetZ = -radius; offsetZ <= radius; offsetZ++) {
                    int sectionZ = camera.z() + offsetZ;
                    long node = SectionPos.asLong(sectionX, sourceSectionY, sectionZ);
                    if (present.contains(node))
                        continue;

                    SectionRenderDispatcher.RenderSection section = accessor.biblioteca$getRenderSection(node);
                    // Nodes outside the loaded view area have no render section and are skipped.
                    if (section == null)
                        continue;

                    double minZ = sectionZ * 16.0;
                    double maxZ = minZ + 16.0;
                    for (int step = lowestStep; step <= highestStep; step++) {
                        double minY = sourceBaseY + step * period;
                        double maxY = minY + 16.0;
                        if (SeamCull.plainlyVisible(frustum,
                                minX - slack, minY - slack, minZ - slack,
                                maxX + slack, maxY + slack, maxZ + slack)) {
                            visibleSections.add(section);
                            present.add(node);
                            // One passing copy is enough to add the source section, so the
                            // remaining steps are not tested.
                            break;
                        }
                    }
                }
            }
        }
    }
}
