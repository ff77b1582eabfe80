package babel.biblioteca.client.mixin;

import babel.biblioteca.LoopingRegistry;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import net.minecraft.client.renderer.chunk.RenderRegionCache;
import net.minecraft.client.renderer.chunk.SectionCopy;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Fetches section copies above or below the level in a looping level.
 *
 * <p>A requested section Y outside the level's section range is folded back into
 * it, so sections at the seam see the wrapped neighbours instead of empty space.
 * The copy is cached under the requested (unfolded) position.
 */
@Mixin(RenderRegionCache.class)
public abstract class RenderRegionCacheYLoopMixin {
    @Shadow
    private Long2ObjectMap<SectionCopy> sectionCopyCache;

    @Inject(method = "getSectionDataCopy", at = @At("HEAD"), cancellable = true)
    private void biblioteca$foldRegionSectionY(Level level, int sectionX, int sectionY, int sectionZ,
                                               CallbackInfoReturnable<SectionCopy> cir) {
        if (!LoopingRegistry.isLooping(level))
            return;

        // minSection and count describe the level's own section range; in-range requests keep the
        // vanilla path.
        int minSection = SectionPos.blockToSectionCoord(level.getMinY());
        int count = level.getSectionsCount();
        if (sectionY >= minSection && sectionY < minSection + count)
            return;

        // floorMod keeps the fold in range for negative offsets: with minSection -4 and count 24,
        // section -5 folds to 19.
        int foldedSectionY = Math.floorMod(sectionY - minSection, count) + minSection;
        // Cached under the unfolded position, so each outside request gets its own entry holding
        // data from the folded section.
        cir.setReturnValue(sectionCopyCache.computeIfAbsent(SectionPos.asLong(sectionX, sectionY, sectionZ), key -> {
            LevelChunk chunk = level.getChunk(sectionX, sectionZ);
            return new SectionCopy(chunk, chunk.getSectionIndexFromSectionY(foldedSectionY));
        }));
    }
}
