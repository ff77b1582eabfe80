/*
 * Replaces vanilla's client rain ticking in a looping level. It samples random columns around the
 * camera and folds each heightmap surface to the copy nearest the camera. Each accepted column
 * gets a rain or smoke particle at that copy's height. The last accepted position drives the rain
 * sound, which is paced by the shadowed rainSoundTime counter kept across calls.
 */
package babel.biblioteca.client.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientLevel.class)
public abstract class ClientLevelWeatherYLoopMixin {

    @Shadow @Final private Minecraft minecraft;

    /**
     * Grows by one on each call that found a rain position, and is reset to zero when a sound
     * plays.
     */
    @Shadow private int rainSoundTime;

    /**
     * Replaces vanilla's rain impact particles and rain sound in a looping level. Each sampled
     * surface is folded to the copy nearest the camera before the height check, so impacts
     * across the boundary still draw and sound.
     */
    @Inject(method = "tickWeatherEffects", at = @At("HEAD"), cancellable = true)
    private void biblioteca$rainImpactsAcrossBoundary(CallbackInfo ci) {
        ClientLevel level = (ClientLevel) (Object) this;
        if (!LoopingRegistry.isLooping(level)) {
            return;
        }

        int period = level.getHeight();
        if (period <= 0) {
            return;
        }

        // The cancel comes before the rain check, so when no rain is falling in a looping level,
        // vanilla's effects are skipped too.
        ci.cancel();

        float rain = level.getRainLevel(1.0F);
        if (rain <= 0.0F) {
            return;
        }

        ParticleStatus particles = this.minecraft.options.particles().get();
        int radius = this.minecraft.options.weatherRadius().get();
        int diameter = 2 * radius + 1;
        // Example: radius 10 gives diameter 21; at full rain 0.225 × 441 = 99.2 is cast to 99
        // attempts, and DECREASED particles halve that to 49.
        int attempts = (int) (0.225F * diameter * diameter * rain * rain) / (particles == ParticleStatus.DECREASED ? 2 : 1);

        // Seeded from the game time, so calls within the same tick draw the same column offsets.
        RandomSource random = RandomSource.createThreadLocalInstance(level.getGameTime() * 312987231L);
        BlockPos camera = BlockPos.containing(this.minecraft.gameRenderer.mainCamera().position());
        BlockPos soundPos = null;

        for (int i = 0; i < attempts; i++) {
            int dx = random.nextInt(diameter) - radius;
            int dz = random.nextInt(diameter) - radius;
            BlockPos surface = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, camera.offset(dx, 0, dz));
            // Skips columns whose surface sits at the level's minimum Y.
            if (surface.getY() <= level.getMinY()) {
                continue;
            }

            int nearbyY = (int) SeamPositions.foldToward(surface.getY(), camera.getY(), period);
            // Only surfaces whose nearest copy lies within 10 blocks above or below the camera
            // count.
            if (nearbyY > camera.getY() + 10 || nearbyY < camera.getY() - 10) {
                continue;
            }
            if (level.getPrecipitationAt(SeamPositions.foldBlockPos(level, surface)) != Biome.Precipitation.RAIN) {
                continue;
            }

            BlockPos blockPos = surface.below();
            // The block under the surface, moved by the same whole-period shift as the folded
            // surface.
            soundPos = blockPos.offset(0, nearbyY - surface.getY(), 0);
            // MINIMAL keeps the first accepted position for the sound and spawns no particles.
            if (particles == ParticleStatus.MINIMAL) {
                break;
            }

            double x = random.nextDouble();
            double z = random.nextDouble();
            BlockState block = level.getBlockState(blockPos);
            FluidState fluid = level.getFluidState(blockPos);
            VoxelShape shape = block.getCollisionShape(level, blockPos);
            double blockTop = shape.max(Direction.Axis.Y, x, z);
            double fluidHeight = fluid.getHeight(level, blockPos);
            // The particle rests on the higher of two heights: the collision top at the random x,
            // z, or the fluid surface.
            double particleY = Math.max(blockTop, fluidHeight);

            ParticleOptions type = !fluid.is(FluidTags.LAVA) && !block.is(Blocks.MAGMA_BLOCK) && !CampfireBlock.isLitCampfire(block)
                ? ParticleTypes.RAIN
                : ParticleTypes.SMOKE;

            // Y is taken from soundPos, so the particle appears on the copy near the camera, while
            // the block and fluid are read at the raw position.
            level.addParticle(type, blockPos.getX() + x, soundPos.getY() + particleY, blockPos.getZ() + z, 0.0, 0.0, 0.0);
        }

        if (soundPos != null && random.nextInt(3) < this.rainSoundTime++) {
            this.rainSoundTime = 0;
            int roofY = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, camera).getY();
            double nearbyRoofY = SeamPositions.foldToward(roofY, camera.getY(), period);
            // Counts as sheltered when the sound source is more than a block above the camera and
            // the camera's column has a roof above it on the nearest copy. In that case the
            // quieter, lower-pitched above-rain sound plays.
            boolean sheltered = soundPos.getY() > camera.getY() + 1 && roofY > level.getMinY() && nearbyRoofY > camera.getY();
            level.playLocalSound(soundPos, sheltered ? SoundEvents.WEATHER_RAIN_ABOVE : SoundEvents.WEATHER_RAIN, SoundSource.WEATHER, sheltered ? 0.1F : 0.2F, sheltered ? 0.5F : 1.0F, false);
        }
    }
}
