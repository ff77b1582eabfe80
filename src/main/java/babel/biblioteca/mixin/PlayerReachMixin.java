package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * {@link Player#isWithinBlockInteractionRange} tests the eye distance to a target block's
 * AABB. On a looping level the block is also measured one level height above and below, and
 * the nearest of the three counts. A no-op on other levels.
 */
@Mixin(Player.class)
public abstract class PlayerReachMixin {

    /**
     * The answer is computed in full here, so vanilla's single-box test never runs on looping
     * levels.
     */
    @Inject(method = "isWithinBlockInteractionRange", at = @At("HEAD"), cancellable = true)
    private void biblioteca$toroidalReach(BlockPos pos, double reachSlop,
                                          CallbackInfoReturnable<Boolean> cir) {
        Player self = (Player) (Object) this;
        Level level = self.level();
        if (!LoopingRegistry.isLooping(level)) return;
        double max = self.blockInteractionRange() + reachSlop;
        int h = level.getHeight();
        Vec3 eye = self.getEyePosition();
        // Nearest of the block itself and its copies one level height up and down.
        double d = Math.min(new AABB(pos).distanceToSqr(eye),
            Math.min(aabbDistSq(pos, h, eye), aabbDistSq(pos, -h, eye)));
        // Squared on both sides to avoid a square root; max is never negative for usual range
        // values.
        cir.setReturnValue(d < max * max);
    }

    /**
     * Builds the unit box of pos shifted by dy; the caller passes +h and -h.
     */
    private static double aabbDistSq(BlockPos pos, int dy, Vec3 eye) {
        return new AABB(pos.getX(), pos.getY() + dy, pos.getZ(),
            pos.getX() + 1, pos.getY() + 1 + dy, pos.getZ() + 1).distanceToSqr(eye);
    }
}
