package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/// [LookControl] stores an absolute look target height. In a looping level the requested height is folded toward
/// the mob's eye height before it is stored, so the mob looks at the nearer image across the seam.
@Mixin(LookControl.class)
public abstract class LookControlYLoopMixin {
    @Shadow
    @Final
    protected Mob mob;

    /**
     * Ordinal 1 picks the second double argument, the target y; x and z are left alone.
     */
    @ModifyVariable(method = "setLookAt(DDDFF)V", at = @At("HEAD"), argsOnly = true, ordinal = 1)
    private double biblioteca$foldLookTargetY(double targetY) {
        Level level = mob.level();
        if (level == null || !LoopingRegistry.isLooping(level)) {
            return targetY;
        }
        int period = level.getHeight();
        // A period of zero or less would make the fold undefined, so the requested height is kept.
        if (period <= 0) {
            return targetY;
        }
        return SeamPositions.foldToward(targetY, mob.getEyeY(), period);
    }
}
