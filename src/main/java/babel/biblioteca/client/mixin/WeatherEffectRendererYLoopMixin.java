/*
 * Replaces weather render-state extraction on a looping level whose height is positive. For each
 * block column in the square around the camera, it asks LoopingWeather for the vertical slices
 * visible from the camera. It adds one rain or snow column per slice that has a non-empty span and
 * some precipitation. Columns are built by the renderer's own shadowed factories, so they look
 * like the original ones. Other levels fall through to the original code.
 */
package babel.biblioteca.client.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.client.LoopingWeather;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.WeatherEffectRenderer;
import net.minecraft.client.renderer.state.level.WeatherRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Weather columns repeat with the world's vertical period: on a looping world the render state is
 * built from every visible vertical slice instead of the single stock column.
 */
@Mixin(WeatherEffectRenderer.class)
public abstract class WeatherEffectRendererYLoopMixin {

    /**
     * Calls the renderer's own column builders so that periodic columns share their look and
     * animation with ordinary ones.
     */
    @Shadow
    protected abstract WeatherEffectRenderer.ColumnInstance createRainColumnInstance(RandomSource random, long gameTime, int x, int bottomY, int topY, int z, int lightCoords, float partialTick);

    @Shadow
    protected abstract WeatherEffectRenderer.ColumnInstance createSnowColumnInstance(RandomSource random, long gameTime, int x, int bottomY, int topY, int z, int lightCoords, float partialTick);

    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void biblioteca$extractPeriodicWeather(
            ClientLevel level,
            float partialTick,
            Vec3 cameraPos,
            WeatherRenderState renderState,
            CallbackInfo ci
    ) {
        if (!LoopingRegistry.isLooping(level)) return;
        int period = level.getHeight();
        if (period <= 0) return;

        // Cancelled before the intensity check, so on a looping world the original extraction
        // never runs, even when it is dry. The intensity is still written, so zero is recorded.
        ci.cancel();
        renderState.intensity = level.getRainLevel(partialTick);
        if (renderState.intensity <= 0.0F) return;

        // The scan covers (2r+1)² columns. For example, a radius of 10 gives 441 columns, each
        // multiplied by the number of slices.
        int radius = Minecraft.getInstance().options.weatherRadius().get();
        renderState.radius = radius;

        int camX = Mth.floor(cameraPos.x);
        int camY = Mth.floor(cameraPos.y);
        int camZ = Mth.floor(cameraPos.z);
        // Slices depend only on camera Y, radius, floor and period, so they are computed once per
        // frame rather than once per column.
        List<LoopingWeather.Slice> slices = LoopingWeather.visibleSlices(camY, radius, level.getMinY(), period);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        RandomSource random = RandomSource.createThreadLocalInstance();
        long gameTime = level.getGameTime();

        for (int blockZ = camZ - radius; blockZ <= camZ + radius; blockZ++) {
            for (int blockX = camX - radius; blockX <= camX + radius; blockX++) {
                // The top motion-blocking Y of this column; each slice clips its bottom against
                // it.
                int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING, blockX, blockZ);
                // Here + binds tighter than ^, so this is (x²·3121 + x·45238971) ^ (z²·418711 +
                // z·13761), with int overflow wrapping. For x=1, z=0 it gives 45242092. The seed
                // depends only on X and Z.
                int seed = blockX * blockX * 3121 + blockX * 45238971 ^ blockZ * blockZ * 418711 + blockZ * 13761;

                for (LoopingWeather.Slice slice : slices) {
                    int bottomY = slice.bottomY(surfaceY);
                    int topY = slice.topY();
                    // Skips an empty span, for instance when the surface reaches the slice's top.
                    if (bottomY >= topY) continue;

                    // The mutable cursor is reused. Precipitation is sampled at the slice's camera
                    // Y, so each copy of the column can resolve on its own.
                    Biome.Precipitation precipitation = level.getPrecipitationAt(cursor.set(blockX, slice.cameraY(), blockZ));
                    if (precipitation == Biome.Precipitation.NONE) continue;

                    // Light is sampled no lower than the surface.
                    int lightY = Math.max(slice.cameraY(), surfaceY);
                    int lightCoords = LightCoordsUtil.getLightCoords(level, cursor.set(blockX, lightY, blockZ));
                    // Reseeding for each slice gives every copy of a column the same random
                    // sequence.
                    random.setSeed(seed);
                    if (precipitation == Biome.Precipitation.RAIN) {
                        renderState.rainColumns.add(createRainColumnInstance(
                                random, gameTime, blockX, bottomY, topY, blockZ, lightCoords, partialTick
                        ));
                    } else if (precipitation == Biome.Precipitation.SNOW) {
                        renderState.snowColumns.add(createSnowColumnInstance(
                                random, gameTime, blockX, bottomY, topY, blockZ, lightCoords, partialTick
                        ));
                    }
                }
            }
        }
    }
}
