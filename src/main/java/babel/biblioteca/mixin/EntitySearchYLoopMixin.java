package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;

/// Entity searches near the seam of a looping level. A query box within the seam margin of the bottom or top is widened by one level height in both directions; of what the widened search finds, only entities whose bounding box, folded toward the query, intersects the original box are kept.
@Mixin(Level.class)
public abstract class EntitySearchYLoopMixin {
	/**
	 * Boxes within 16 blocks of either end are widened; others are searched unchanged.
	 */
	private static final double biblioteca$SEAM_MARGIN = 16D;

	/// Set while a widened search runs, so the queries it makes are not widened again.
	private static final ThreadLocal<Boolean> biblioteca$IN_SEARCH = ThreadLocal.withInitial(Boolean.FALSE::booleanValue);

	/**
	 * A widened search would return entities from the far side at their real height, so each
	 * result is tested again after folding.
	 */
	@WrapMethod(method = "getEntities(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/AABB;Ljava/util/function/Predicate;)Ljava/util/List;")
	private List<Entity> biblioteca$searchAroundTheRing(final Entity except, final AABB box, final Predicate<? super Entity> selector, final Operation<List<Entity>> original) {
		final var level = (Level) (Object) this;
		final var search = biblioteca$widen(level, box);
		// `widen` returns the same instance when nothing changes, so a reference comparison is
		// enough here.
		if (search == box) return original.call(except, box, selector);

		final var found = biblioteca$bounded(() -> original.call(except, search, selector));

		return biblioteca$keepRingIntersections(level, box, found);
	}

	@WrapMethod(method = "getEntities(Lnet/minecraft/world/level/entity/EntityTypeTest;Lnet/minecraft/world/phys/AABB;Ljava/util/function/Predicate;)Ljava/util/List;")
	private <T extends Entity> List<T> biblioteca$searchTypesAroundTheRing(final EntityTypeTest<Entity, T> type, final AABB box, final Predicate<? super T> selector, final Operation<List<T>> original) {
		final var level = (Level) (Object) this;
		final var search = biblioteca$widen(level, box);
		if (search == box) return original.call(type, box, selector);

		final var found = biblioteca$bounded(() -> original.call(type, search, selector));

		return biblioteca$keepRingIntersections(level, box, found);
	}

	@SuppressWarnings("MethodHasTooManyParameters")
	@WrapMethod(method = "getEntities(Lnet/minecraft/world/level/entity/EntityTypeTest;Lnet/minecraft/world/phys/AABB;Ljava/util/function/Predicate;Ljava/util/List;I)V")
	private <T extends Entity> void biblioteca$collectAroundTheRing(final EntityTypeTest<Entity, T> type, final AABB box, final Predicate<? super T> selector, final List<? super T> output, final int maxResults, final Operation<Void> original) {
		final var level = (Level) (Object) this;
		final var search = biblioteca$widen(level, box);
		if (search == box) {
			original.call(type, box, selector, output, maxResults);
			return;
		}

		// Collect the widened ring unbounded so the rejections below cannot shift which entities survive the cap, then admit at most the caller's `maxResults` of what survived.
		final int start = output.size();
		// `maxResults` is swapped for `Integer.MAX_VALUE` so that far-side entities dropped below
		// cannot use up the cap before near ones are counted.
		biblioteca$boundedRun(() -> original.call(type, search, selector, output, Integer.MAX_VALUE));
		// Walking backwards keeps the indices valid while removing, and only touches entries added
		// by this call.
		for (int i = output.size() - 1; i >= start; i--) {
			final var entity = (Entity) output.get(i);
			if (!biblioteca$ringIntersects(level, box, entity.getBoundingBox())) output.remove(i);
		}
		while (output.size() > start && output.size() > maxResults) output.remove(output.size() - 1);
	}

	/**
	 * The flag is cleared in `finally`, so an exception in the search cannot leave later searches
	 * on this thread unwidened.
	 */
	private static <T> T biblioteca$bounded(final Supplier<T> action) {
		biblioteca$IN_SEARCH.set(Boolean.TRUE);
		try {
			return action.get();
		} finally {
			biblioteca$IN_SEARCH.set(Boolean.FALSE);
		}
	}

	/**
	 * Same as `bounded`, for searches that return nothing.
	 */
	private static void biblioteca$boundedRun(final Runnable action) {
		biblioteca$IN_SEARCH.set(Boolean.TRUE);
		try {
			action.run();
		} finally {
			biblioteca$IN_SEARCH.set(Boolean.FALSE);
		}
	}

	/// The box to search with; the same instance when no widening is needed.
	private static AABB biblioteca$widen(final Level level, final AABB box) {
		if (box == null || !LoopingRegistry.isLooping(level)) return box;

		// Already inside a widened search.
		if (biblioteca$IN_SEARCH.get()) return box;

		final int height = level.getHeight();
		if (height <= 0) return box;

		// Boxes clear of the seam margin at both ends are searched as they are.
		final int minY = level.getMinY();
		final int maxY = level.getMaxY();
		// Example: minY -64 and maxY 319 give a margin band; a box from 0 to 10 is searched as is,
		// one from -60 to -50 is widened.
		if (box.minY >= minY + biblioteca$SEAM_MARGIN && box.maxY <= maxY - biblioteca$SEAM_MARGIN) return box;

		// Inflating by one height each way reaches entities that are one full loop above or below.
		return box.inflate(0D, +height, 0D);
	}

	private static <T extends Entity> List<T> biblioteca$keepRingIntersections(final Level level, final AABB box, final List<T> found) {
		// A null or empty result is returned as given.
		if (found == null || found.isEmpty()) return found;

		final var kept = new ArrayList<T>(found.size());
		for (final var entity : found) if (biblioteca$ringIntersects(level, box, entity.getBoundingBox())) kept.add(entity);

		return kept;
	}

	/// Folds the entity's box toward the query box's centre height, clamped to the level, and tests it against the query box.
	private static boolean biblioteca$ringIntersects(final Level level, final AABB box, final AABB entityBox) {
		// Clamping keeps the reference inside the level when a query box sticks out past either
		// end.
		final double reference = Math.clamp(box.getCenter().y, level.getMinY(), level.getMaxY());

		return SeamPositions.foldToward(level, entityBox, reference).intersects(box);
	}
}
