package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import net.minecraft.world.entity.animal.equine.Llama;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/// When a llama spits, the vertical delta to its target is folded to the shortest distance across the seam, so it
/// aims at the nearer image of the target.
@Mixin(Llama.class)
public abstract class LlamaAimYLoopMixin {
    /**
     * The STORE target with ordinal 1 catches the second double local in spit as it is assigned,
     * and folds that vertical delta.
     */
    @ModifyVariable(method = "spit", at = @At("STORE"), ordinal = 1)
    private double biblioteca$nearSpitDelta(double deltaY) {
        Level level = ((Llama) (Object) this).level();
        // Folding the delta toward 0.0 gives its shortest signed form, within half the period
        // either way.
        return LoopingRegistry.isLooping(level) ? SeamPositions.foldForDistance(level, deltaY, 0.0) : deltaY;
    }
}
