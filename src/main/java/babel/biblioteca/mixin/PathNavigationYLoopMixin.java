package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Makes vanilla path-following work across the seam of a looping level: the node positions
 * read by {@link PathNavigation} are folded to the copy nearest the mob's own Y, and the
 * targets of a multi-target {@code createPath} are shifted onto the mob's layer.
 */
@Mixin(PathNavigation.class)
public abstract class PathNavigationYLoopMixin {

    /**
     * Every fold here is relative to this mob's Y, so nodes and targets resolve to the copy
     * nearest the mob.
     */
    @Shadow @Final protected Mob mob;

    /**
     * Node followed in {@code followThePath}, folded <em>relative to the mob</em>.
     */
    @WrapOperation(method = "followThePath",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/pathfinder/Path;getNextNodePos()Lnet/minecraft/core/BlockPos;"))
    private BlockPos biblioteca$foldFollowedNode(Path path, Operation<BlockPos> original) {
        // Folding the node the mob steers toward keeps it from walking away from a node that sits
        // just across the seam.
        return biblioteca$foldNode(original.call(path));
    }

    /**
     * Node read by {@code doStuckDetection}, folded the same way.
     */
    @WrapOperation(method = "doStuckDetection",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/pathfinder/Path;getNextNodePos()Lnet/minecraft/core/BlockPos;"))
    private BlockPos biblioteca$foldTimedNode(Path path, Operation<BlockPos> original) {
        // Stuck detection must see the same folded node as followThePath, or distance-to-node
        // would jump by a level height and report false stuck states.
        return biblioteca$foldNode(original.call(path));
    }

    /**
     * Multi-target {@code createPath}. Each target whose layer relative to the mob is not
     * zero is shifted by whole multiples of the level height; the set is returned unchanged
     * when no target needs shifting.
     */
    @ModifyVariable(method = "createPath(Ljava/util/Set;IZIF)Lnet/minecraft/world/level/pathfinder/Path;",
        at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private Set<BlockPos> biblioteca$foldTargets(Set<BlockPos> targets) {
        Level level = mob.level();
        // Null or empty sets are passed on unchanged so vanilla handles them as before.
        if (targets == null || targets.isEmpty() || !LoopingRegistry.isLooping(level)) return targets;
        int h = level.getHeight();
        // A non-positive height would make layer and the shift meaningless, so nothing is shifted.
        if (h <= 0) return targets;
        double refY = mob.getY();
        boolean folded = false;
        for (BlockPos t : targets) {
            // First pass only checks; when every target is already on layer zero the caller's set
            // is returned as is, with no allocation.
            if (SeamPositions.layer(t.getY(), refY, h) != 0) { folded = true; break; }
        }
        if (!folded) return targets;
        // LinkedHashSet keeps the caller's iteration order; two targets folding onto the same
        // position collapse to one entry.
        Set<BlockPos> out = new LinkedHashSet<>(targets.size() * 2);
        for (BlockPos t : targets) {
            // Shift the target by k whole level heights.
            long k = SeamPositions.layer(t.getY(), refY, h);
            // Example: with h = 384 and k = -1, a target at y 500 becomes y 116.
            out.add(k == 0 ? t : t.offset(0, (int) (k * h), 0));
        }
        return out;
    }

    private BlockPos biblioteca$foldNode(BlockPos node) {
        Level level = mob.level();
        if (node == null || !LoopingRegistry.isLooping(level)) return node;
        int h = level.getHeight();
        if (h <= 0) return node;
        // The cast is taken as fitting an int because the fold stays within one height of the
        // mob's Y.
        int y = (int) SeamPositions.foldToward(node.getY(), mob.getY(), h);
        // Returning the same instance when unchanged avoids an allocation on every tick.
        return y == node.getY() ? node : new BlockPos(node.getX(), y, node.getZ());
    }
}
