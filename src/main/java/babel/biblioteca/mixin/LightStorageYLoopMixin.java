package babel.biblioteca.mixin;

import babel.biblioteca.LoopingLight;
import babel.biblioteca.LoopingRegistry;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.SectionPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.chunk.LightChunkGetter;
import net.minecraft.world.level.lighting.LayerLightSectionStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/// In a looping level a light section may be addressed at a coordinate outside the vertical range. Light-update
/// notifications are sent for the equivalent section inside the range, so only the notification coordinate is
/// folded.
@Mixin(LayerLightSectionStorage.class)
public abstract class LightStorageYLoopMixin {
    @WrapOperation(
            method = "swapSectionMap",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/chunk/LightChunkGetter;"
                            + "onLightUpdate(Lnet/minecraft/world/level/LightLayer;Lnet/minecraft/core/SectionPos;)V"))
    private void biblioteca$notifyPeriodicNeighbour(
            LightChunkGetter source, LightLayer layer, SectionPos section, Operation<Void> original) {
        // If the level cannot be resolved or is not looping, the notification passes through
        // unchanged.
        Level level = LoopingLight.levelOf(source);
        if (level != null && LoopingRegistry.isLooping(level)) {
            int min = level.getMinSectionY();
            // The fold uses floorMod so negative offsets wrap as well. Example: min -4 with 24
            // sections turns section y 20 into -4, and y -5 into 19.
            int folded = min + Math.floorMod(section.y() - min, level.getSectionsCount());
            // A new SectionPos is built only when the y actually changed; x and z are kept.
            if (folded != section.y()) {
                section = SectionPos.of(section.x(), folded, section.z());
            }
        }
        original.call(source, layer, section);
    }
}
