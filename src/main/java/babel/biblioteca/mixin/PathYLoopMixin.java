package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * On a looping level, the position returned by {@code Path.getEntityPosAtNode} is folded
 * toward the entity's own Y, so the entity heads for the nearest copy of the node.
 */
@Mixin(Path.class)
public abstract class PathYLoopMixin {

    /**
     * Changing the return value leaves X and Z alone; only Y moves to the copy nearest the entity.
     */
    @ModifyReturnValue(method = "getEntityPosAtNode", at = @At("RETURN"))
    private Vec3 biblioteca$foldNodeY(Vec3 vec, @Local(argsOnly = true) Entity entity) {
        // Any missing input returns vanilla's result unchanged rather than failing inside the
        // fold.
        if (vec == null || entity == null || entity.level() == null) return vec;
        Level level = entity.level();
        if (!LoopingRegistry.isLooping(level)) return vec;
        return SeamPositions.foldToward(level, vec, entity.getY());
    }
}
