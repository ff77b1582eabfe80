package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamEntityCollisions;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.EntityGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/// Entity collisions at the seam. When the test area is near the bottom or the top of a looping level, the collision shapes of entities on the other side of the seam, shifted by one level height, are added to the result.
@Mixin(EntityGetter.class)
public interface EntityGetterYLoopMixin {
	/**
	 * The shapes are added after the original list is built, so the seam copies only extend what
	 * vanilla found and never replace it.
	 */
	@Inject(at = @At("RETURN"), cancellable = true, method = "getEntityCollisions")
	private void biblioteca$addSeamCollisions(final Entity source, final AABB testArea, final CallbackInfoReturnable<List<VoxelShape>> cir) {
		if (!(this instanceof final Level level) || !LoopingRegistry.isLooping(level)) return;

		final int minY = level.getMinY();
		final int height = level.getHeight();
		List<VoxelShape> extra = null;

		// Areas within 4 blocks of either end are close enough to touch entities across the seam.
		if (testArea.minY < minY + SeamEntityCollisions.REACH) {
			extra = new ArrayList<>(4);
			// Near the bottom, the entities near the top are the ones to look for, so they are
			// shifted up by one height.
			SeamEntityCollisions.collect(level, source, testArea, +height, extra);
		}

		if (testArea.maxY > minY + height - SeamEntityCollisions.REACH) {
			if (extra == null) extra = new ArrayList<>(4);
			// Both branches can fire for a box taller than the level, and then both sets of shapes
			// are collected into one list.
			SeamEntityCollisions.collect(level, source, testArea, -height, extra);
		}

		if (extra == null || extra.isEmpty()) return;

		// A new list is built so the returned list is not modified in place.
		final var merged = new ArrayList<VoxelShape>(cir.getReturnValue().size() + extra.size());
		merged.addAll(cir.getReturnValue());
		merged.addAll(extra);
		cir.setReturnValue(merged);
	}
}
