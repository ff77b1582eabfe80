/*
 * Makes beacons on a looping world ignore the floor and beam around the ring. Inside updateBase,
 * the level's minimum Y is reported as Integer.MIN_VALUE. After the original tick, the beam
 * sections are overwritten, so the ring scan wins. When the level says beacons may not ignore the
 * sky, the beam is emptied and the pyramid level set to zero on every tick.
 */
package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.ARGB;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BeaconBeamBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeaconBeamOwner;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Beacons beam around the whole ring.
 *
 * On a looping world updateBase sees no floor, and the beam is rebuilt every 10 ticks by walking
 * the column upwards through the seam. When beacons may not ignore the sky, the beam and the
 * pyramid level are cleared.
 */
@Mixin(BeaconBlockEntity.class)
public abstract class BeaconBlockEntityYLoopMixin {

    @WrapOperation(
            method = "updateBase",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;getMinY()I")
    )
    private static int biblioteca$noFloor(Level level, Operation<Integer> original) {
        // Integer.MIN_VALUE is the lowest int, so no block Y compares below this floor.
        return LoopingRegistry.isLooping(level) ? Integer.MIN_VALUE : original.call(level);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private static void biblioteca$ringBeam(Level level, BlockPos worldPosition, BlockState blockState, BeaconBlockEntity entity, CallbackInfo ci) {
        if (!LoopingRegistry.isLooping(level)) return;
        BeaconBlockEntityAccessor accessor = (BeaconBlockEntityAccessor) entity;

        if (!LoopingRegistry.beaconsIgnoreSky(level)) {
            // A new list is allocated only when there are sections to drop, although the level is
            // zeroed on every tick.
            if (!entity.getBeamSections().isEmpty()) {
                accessor.biblioteca$setBeamSections(new ArrayList<>());
            }
            accessor.biblioteca$setLevels(0);
            return;
        }

        // Rescans only on game times that are multiples of 10, which keeps the previous sections
        // in between.
        if (level.getGameTime() % 10L != 0L) return;
        accessor.biblioteca$setBeamSections(biblioteca$scanAroundTheRing(level, worldPosition));
    }

    /**
     * Walks one full period upwards from the beacon, wrapping at the seam, and builds the beam
     * sections; stops at the first opaque block other than bedrock.
     */
    private static List<BeaconBeamOwner.Section> biblioteca$scanAroundTheRing(Level level, BlockPos worldPosition) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int height = level.getHeight();
        int minY = level.getMinY();
        int x = worldPosition.getX();
        int z = worldPosition.getZ();
        List<BeaconBeamOwner.Section> sections = new ArrayList<>(4);
        BeaconBeamOwner.Section lastSection = null;
        // Runs one iteration for each Y in the ring, starting at the beacon's own Y, so no block
        // is visited twice.
        for (int i = 0; i < height; i++) {
            // Wraps the Y into [minY, minY+height). With minY -64, height 384, beacon at 300 and
            // i=50: floorMod(414, 384)=30, giving Y -34.
            int y = Math.floorMod(worldPosition.getY() + i - minY, height) + minY;
            pos.set(x, y, z);
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() instanceof BeaconBeamBlock beamBlock) {
                int color = beamBlock.getColor().getTextureDiffuseColor();
                // The first two beam blocks each start a section of their own colour. Only after
                // that does a matching colour extend the last section.
                if (sections.size() <= 1) {
                    lastSection = new BeaconBeamOwner.Section(color);
                    sections.add(lastSection);
                } else if (lastSection != null) {
                    if (color == lastSection.getColor()) {
                        lastSection.increaseHeight();
                    } else {
                        // A colour change starts a section tinted with the average of the previous
                        // and new colours.
                        lastSection = new BeaconBeamOwner.Section(ARGB.average(lastSection.getColor(), color));
                        sections.add(lastSection);
                    }
                }
            } else {
                // A non-beam block ends the scan if no section exists yet, or if it fully dampens
                // light and is not bedrock. Anything else lengthens the current section.
                if (lastSection == null
                        || (state.getLightDampening() >= 15 && !state.is(Blocks.BEDROCK))) {
                    break;
                }
                lastSection.increaseHeight();
            }
        }
        return sections;
    }
}
