package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/// The melee range check uses the target's hitbox folded toward the attacker's vertical center, so a target just
/// across the seam is measured at its nearer image.
@Mixin(Mob.class)
public abstract class MobMeleeRangeYLoopMixin {

    /**
     * Ordinal 0 is the first AABB local stored in the method, taken here as the target's hitbox.
     */
    @ModifyVariable(method = "isWithinMeleeAttackRange", at = @At("STORE"), ordinal = 0)
    private AABB biblioteca$foldTargetHitbox(AABB hitbox) {
        Mob self = (Mob) (Object) this;
        Level level = self.level();
        if (hitbox == null || level == null || !LoopingRegistry.isLooping(level)) {
            return hitbox;
        }
        // The fold reference is the attacker's vertical centre: its y plus half its bounding-box
        // height.
        return SeamPositions.foldToward(level, hitbox, self.getY() + self.getBbHeight() * 0.5);
    }
}
