package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.illager.Illusioner;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.monster.zombie.Drowned;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * The ranged-mob family (skeleton, illusioner, drowned, witch) aims with a vertical delta
 * computed in {@code performRangedAttack}. On a looping level that delta is folded so the
 * shot aims at the nearest copy of the target.
 */
@Mixin({AbstractSkeleton.class, Illusioner.class, Drowned.class, Witch.class})
public abstract class RangedAttackYLoopMixin {

    // ordinal = 1 selects the second double local stored, taken as the vertical aim delta; a
    // change in local order would fold the wrong variable.
    @ModifyVariable(method = "performRangedAttack",
        at = @At("STORE"), ordinal = 1)
    private double biblioteca$nearAimDelta(double dy) {
        Level level = ((Entity) (Object) this).level();
        // A reference of 0.0 folds the delta into the range around zero, so it points at the
        // nearest copy of the target.
        return LoopingRegistry.isLooping(level) ? SeamPositions.foldForDistance(level, dy, 0.0) : dy;
    }
}
