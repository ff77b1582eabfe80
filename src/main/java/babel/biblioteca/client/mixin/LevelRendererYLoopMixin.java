/*
 * In a looping level, block entities are drawn at the vertical copy of their position nearest the
 * camera, and section draws are repeated for every loop copy in view. Within one
 * extractSectionDrawGroups call the steps run in order: the HEAD hook decides whether translucent
 * sorting runs and clears last frame's transparency states; the getSectionMesh wrap gathers states
 * by section node during the walk; the TAIL hook appends shifted section infos and extra draws and
 * then rebuilds translucency from those states. The copy arrays are scratch space that is reused
 * from frame to frame and only ever grows.
 */
package babel.biblioteca.client.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.client.LoopingTranslucency;
import babel.biblioteca.client.SeamCull;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.DynamicGpuData;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.state.BeaconRenderState;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.chunk.CompiledSectionMesh;
import net.minecraft.client.renderer.chunk.SectionMesh;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Renders a vertically looping level.
 *
 * <ol>
 *   <li><b>Block entities snap to the nearest image.</b> Beacons are left alone;
 *       every other block entity is placed at the copy of its position nearest the
 *       camera, and the vanilla submit is cancelled.</li>
 *   <li><b>Sections are repeated by draw duplication.</b> Each draw of a section
 *       is added again for every visible loop copy above and below it, with a new
 *       section info carrying the shifted Y.</li>
 * </ol>
 */
@Mixin(value = LevelRenderer.class, priority = 900)
public abstract class LevelRendererYLoopMixin {

    /** sourceIndex * stride + step + maxSteps -> copy slot, -1 when not yet added. */
    @Unique
    private int[] biblioteca$copyIndices = new int[0];
    /** sourceIndex * stride + step + maxSteps -> whether that copy passed culling. */
    @Unique
    private boolean[] biblioteca$copyVisible = new boolean[0];

    /**
     * Helper for sorting the translucent seam copies, rebuilt in the TAIL hook, ended each frame
     * in endFrame, and closed whenever a frame skips sorting or the level geometry is reset.
     */
    @Unique
    private final LoopingTranslucency biblioteca$translucency = new LoopingTranslucency();
    /**
     * Compiled sections' transparency states, by node, gathered during the extract walk
     * so the translucency pass never has to search for them.
     */
    @Unique
    private final Long2ObjectMap<MeshData.SortState> biblioteca$translucentSources = new Long2ObjectOpenHashMap<>();
    /**
     * Set at HEAD and read by both the mesh capture and the TAIL hook, so all three must see the
     * same extract call.
     */
    @Unique
    private boolean biblioteca$sortTranslucency;

    /**
     * Read only in the TAIL hook, for the camera position and the cull frustum.
     */
    @Shadow
    private LevelRenderState levelRenderState;
    @Shadow
    @Final
    private BlockEntityRenderDispatcher blockEntityRenderDispatcher;

    /**
     * Decides whether this frame sorts translucent seam copies and clears the
     * previous frame's transparency states.
     */
    @Inject(method = "extractSectionDrawGroups", at = @At("HEAD"))
    private void biblioteca$prepareTranslucency(boolean respectTranslucentOrder,
            List<DynamicGpuData.ChunkSectionInfo> sectionInfos,
            Map<ChunkSectionLayer, List<LevelRenderer.ChunkDrawGroup>> drawGroups,
            CallbackInfoReturnable<Integer> cir) {
        var mc = Minecraft.getInstance();
        // Sorting also needs vanilla to be asking for translucent order; otherwise the seam copies
        // are drawn unsorted.
        biblioteca$sortTranslucency = respectTranslucentOrder && mc.level != null
                && LoopingRegistry.isLooping(mc.level);
        biblioteca$translucentSources.clear();
        // Frames that will not call rebuild shut the helper down here instead of keeping it open.
        if (!biblioteca$sortTranslucency) biblioteca$translucency.close();
    }

    /**
     * Records each compiled section's transparency state, keyed by section node,
     * as its mesh is fetched during the extract walk.
     */
    @WrapOperation(method = "extractSectionDrawGroups",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/chunk/SectionRenderDispatcher$RenderSection;getSectionMesh()Lnet/minecraft/client/renderer/chunk/SectionMesh;"))
    private SectionMesh biblioteca$captureTranslucentSource(
            SectionRenderDispatcher.RenderSection section,
            Operation<SectionMesh> original) {
        // The vanilla mesh is fetched and returned unchanged; the hook only adds a side record.
        SectionMesh mesh = original.call(section);
        // Only compiled meshes with a transparency state are recorded, so empty or uncompiled
        // sections get no entry; a second fetch of the same node overwrites the first.
        if (biblioteca$sortTranslucency && mesh instanceof CompiledSectionMesh compiled
                && compiled.getTransparencyState() != null)
            biblioteca$translucentSources.put(section.getSectionNode(), compiled.getTransparencyState());
        return mesh;
    }

    /** Ends the translucency frame. */
    @Inject(method = "endFrame", at = @At("TAIL"))
    private void biblioteca$finishTranslucencyFrame(CallbackInfo ci) {
        biblioteca$translucency.endFrame();
    }

    /**
     * Dropping both the helper and the gathered states here keeps states from discarded meshes out
     * of the next rebuild.
     */
    @Inject(method = {"resetLevelRenderData", "invalidateCompiledGeometry"}, at = @At("HEAD"))
    private void biblioteca$releaseTranslucency(CallbackInfo ci) {
        biblioteca$translucency.close();
        biblioteca$translucentSources.clear();
    }

    // ------------------------------------------------------------------
    // Block Entity
    // ------------------------------------------------------------------

    @Inject(method = "submitBlockEntities", at = @At("HEAD"), cancellable = true)
    private void biblioteca$submitBlockEntitiesAtNearestLayer(PoseStack poseStack, LevelRenderState renderState,
            SubmitNodeCollector collector,
            CallbackInfo ci) {
        var mc = Minecraft.getInstance();
        if (mc.level == null)
            return;
        if (!LoopingRegistry.isLooping(mc.level))
            return;
        // The loop period is the full level height in blocks.
        int period = mc.level.getHeight();
        if (period <= 0) return;

        var camera = renderState.cameraRenderState.pos;
        double cameraX = camera.x();
        double cameraY = camera.y();
        double cameraZ = camera.z();

        for (var blockEntityState : renderState.blockEntityRenderStates) {
            BlockPos blockPos = blockEntityState.blockPos;
            double translationY = blockPos.getY() - cameraY;
            if (!(blockEntityState instanceof BeaconRenderState))
                translationY -= (double) Math.round(translationY / period) * period;
            // Each entity gets its own push and pop so its translation does not add onto the next
            // one.
            poseStack.pushPose();
            poseStack.translate(blockPos.getX() - cameraX, translationY, blockPos.getZ() - cameraZ);
            blockEntityRenderDispatcher.submit(blockEntityState, poseStack, collector, renderState.cameraRenderState);
            poseStack.popPose();
        }
        // Cancelling stops vanilla from submitting every block entity a second time at its
        // unwrapped position.
        ci.cancel();
    }

    // ------------------------------------------------------------------
    // Chunk fold
    // ------------------------------------------------------------------

    @Inject(method = "extractSectionDrawGroups(ZLjava/util/List;Ljava/util/Map;)I", at = @At("TAIL"))
    private void biblioteca$addSeamCopies(boolean respectTranslucentOrder,
            List<DynamicGpuData.ChunkSectionInfo> sectionInfos,
            Map<ChunkSectionLayer, List<LevelRenderer.ChunkDrawGroup>> drawGroups,
            CallbackInfoReturnable<Integer> cir) {
        // Each early return leaves the vanilla draw groups exactly as extracted.
        if (levelRenderState == null || levelRenderState.cameraRenderState == null) return;
        Frustum frustum = levelRenderState.cameraRenderState.cullFrustum;
        if (frustum == null) return;
        var mc = Minecraft.getInstance();
        if (mc.level == null) return;
        if (!LoopingRegistry.isLooping(mc.level))
            return;

        int sourceCount = sectionInfos.size();
        if (sourceCount == 0) return;

        int period = mc.level.getHeight();
        if (period <= 0) return;

        double cameraY = levelRenderState.cameraRenderState.pos.y;
        double viewDistanceBlocks = mc.options.getEffectiveRenderDistance() * 16.0;
        // This gives enough steps to cover the view distance on each side. For example, render
        // distance 12 gives 192 blocks; with period 384 that is ceil(0.5) + 1 = 2 steps, so stride
        // is 5 (steps -2 to 2).
        int maxSteps = (int) Math.ceil(viewDistanceBlocks / period) + 1;
        int stride = maxSteps * 2 + 1;

        // The product is computed in long so that an overflow skips all copies instead of wrapping
        // to a negative size.
        long slotCount = (long) sourceCount * stride;
        if (slotCount > Integer.MAX_VALUE)
            return;
        int slots = (int) slotCount;
        // The arrays only grow, so they may be longer than slots; only the first slots entries are
        // reset and used.
        if (biblioteca$copyIndices.length < slots)
            biblioteca$copyIndices = new int[slots];
        if (biblioteca$copyVisible.length < slots)
            biblioteca$copyVisible = new boolean[slots];
        Arrays.fill(biblioteca$copyIndices, 0, slots, -1);
        Arrays.fill(biblioteca$copyVisible, 0, slots, false);

        // Visibility is decided once for each source and step, before the layer loop, so a section
        // with draws in several layers is culled only once.
        for (int sectionIndex = 0; sectionIndex < sourceCount; sectionIndex++) {
            var sourceSection = sectionInfos.get(sectionIndex);
            final int base = sectionIndex * stride;
            for (int wrap = -maxSteps; wrap <= maxSteps; wrap++) {
                if (wrap == 0)
                    continue;
                int offsetY = sourceSection.y() + wrap * period;
                if (biblioteca$worthDrawing(frustum, sourceSection.x(), offsetY, sourceSection.z(),
                        cameraY, viewDistanceBlocks)) {
                    biblioteca$copyVisible[base + wrap + maxSteps] = true;
                }
            }
        }

        for (var layer : ChunkSectionLayer.values()) {
            var groups = drawGroups.get(layer);

            if (groups == null)
                continue;
            for (int g = 0; g < groups.size(); g++) {
                final var group = groups.get(g);
                List<DynamicGpuData.IndexedDraw> draws = group.draws();
                // The count is taken before copies are appended, so the new draws are not copied
                // again within this loop.
                int originalDrawCount = draws.size();
                for (int d = 0; d < originalDrawCount; d++) {
                    DynamicGpuData.IndexedDraw original = draws.get(d);
                    // The draw's base instance is its index into sectionInfos.
                    int sourceIndex = original.baseInstance();

                    // Only draws whose instance index refers to one of the original sections get copies.
                    if (sourceIndex < 0 || sourceIndex >= sourceCount)
                        continue;
                    var sourceSection = sectionInfos.get(sourceIndex);
                    final int base = sourceIndex * stride;
                    for (int wrap = -maxSteps; wrap <= maxSteps; wrap++) {
                        if (wrap == 0)
                            continue;
                        int slot = base + wrap + maxSteps;
                        if (!biblioteca$copyVisible[slot])
                            continue;
                        int copy = biblioteca$copyIndices[slot];
                        // A shifted section info is created the first time any draw needs it and
                        // is then shared by later draws of the same source and step across all
                        // layers and groups. Visible copies of sections that have no draws get no
                        // info at all.
                        if (copy < 0) {
                            copy = sectionInfos.size();
                            sectionInfos.add(new DynamicGpuData.ChunkSectionInfo(
                                    sourceSection.x(), sourceSection.y() + wrap * period, sourceSection.z(), 1.0f));
                            biblioteca$copyIndices[slot] = copy;
                        }
                        // The copy reuses the original index range and vertex base; only the
                        // instance index points at the shifted section.
                        draws.add(new DynamicGpuData.IndexedDraw(
                                original.indexCount(), original.instanceCount(),
                                original.firstIndex(), original.baseVertex(), copy));
                    }
                }
            }
        }

        // Sort the seam copies' translucent geometry too.
        if (biblioteca$sortTranslucency) {
            // The rebuild gets the extended info list, including the new copies, together with the
            // gathered states, the level floor, the period, the camera position and the same
            // visibility test used for the copies.
            var translucent = drawGroups.get(ChunkSectionLayer.TRANSLUCENT);
            if (translucent != null)
                biblioteca$translucency.rebuild(sectionInfos, translucent, biblioteca$translucentSources,
                        mc.level.getMinY(), period, levelRenderState.cameraRenderState.pos,
                        info -> biblioteca$worthDrawing(frustum,
                                info.x(), info.y(), info.z(), cameraY, viewDistanceBlocks));
        }
    }

    /**
     * A copy is rejected when its centre lies more than the view distance above or below the
     * camera; otherwise the 16-block cube is checked against the frustum. For example, y 400 has
     * its centre at 408, and with the camera at 100 and a view distance of 192, 308 is greater
     * than 192, so the copy is rejected.
     */
    @Unique
    private static boolean biblioteca$worthDrawing(Frustum frustum, int x, int y, int z,
            double cameraY, double viewDistanceBlocks) {
        double centreY = y + 8.0;
        if (Math.abs(centreY - cameraY) > viewDistanceBlocks) return false;
        return SeamCull.plainlyVisible(frustum, x, y, z, x + 16.0, y + 16.0, z + 16.0);
    }
}
