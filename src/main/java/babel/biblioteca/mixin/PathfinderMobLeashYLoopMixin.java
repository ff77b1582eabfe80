package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * {@code PathfinderMob.closeRangeLeashBehaviour} reads the leash holder's Y. When mob and
 * holder share a looping level, that Y is folded toward the mob's own Y so the leash sees
 * the nearest copy of the holder.
 */
@Mixin(PathfinderMob.class)
public abstract class PathfinderMobLeashYLoopMixin {

    /**
     * Only getY calls inside closeRangeLeashBehaviour are wrapped; other reads of the holder stay
     * unfolded.
     */
    @WrapOperation(method = "closeRangeLeashBehaviour",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;getY()D"))
    private double biblioteca$nearLeashHolder(Entity holder, Operation<Double> original) {
        Entity self = (Entity) (Object) this;
        double holderY = original.call(holder);
        // Folding needs one shared height, so a holder in a different level keeps its raw Y.
        return self.level() == holder.level() && LoopingRegistry.isLooping(self.level())
            ? SeamPositions.foldToward(holderY, self.getY(), self.level().getHeight())
            : holderY;
    }
}
