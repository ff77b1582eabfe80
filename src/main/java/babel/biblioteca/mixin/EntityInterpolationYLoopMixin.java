package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.PositionPath;
import net.minecraft.world.entity.PositionStep;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/// Smooths client-side interpolation across the seam of a looping level. The interpolation path and the old position are folded toward the entity's current height, so the entity glides the short way around the loop.
@Mixin(Entity.class)
public abstract class EntityInterpolationYLoopMixin {
	/**
	 * The glide in flight is read from this handler so a new path starts where the entity is
	 * heading, not where it last stood.
	 */
	@Shadow
	@Final
	protected InterpolationHandler interpolationHandler;

	@Shadow
	public abstract Level level();

	@Shadow
	public abstract Vec3 position();

	@ModifyVariable(argsOnly = true, ordinal = 0, at = @At("HEAD"), method = "moveOrInterpolateTo(Lnet/minecraft/world/entity/PositionPath;FFZ)V")
	private PositionPath biblioteca$foldInterpolationPath(final PositionPath path) {
		final var level = level();
		if (path == null || level == null || !LoopingRegistry.isLooping(level)) return path;

		final int period = level.getHeight();
		// A level with no height cannot be folded, and this also keeps the fold from using a zero
		// period.
		if (period <= 0) return path;

		// The frame the interpolation actually departs from: the *target* of whatever glide is in flight, not the committed position.
		var previousY = position().y;
		if (interpolationHandler.hasActiveInterpolation()) {
			final var target = interpolationHandler.target();
			if (target != null) previousY = target.position().y;
		}

		return switch (path) {
			case final PositionPath.Linear linear -> {
				final var end = linear.endPosition();
				final double foldedY = SeamPositions.foldToward(end.y, previousY, period);

				// An unchanged path is returned as the same instance.
				yield foldedY == end.y ? path : PositionPath.of(new Vec3(end.x, foldedY, end.z));
			}
			case final PositionPath.Stepped stepped -> {
				double reference = previousY;
				boolean moved = false;
				final List<PositionStep> folded = new ArrayList<>(stepped.steps().size());
				for (final var step : stepped.steps()) {
					final var point = step.position();
					final double foldedY = SeamPositions.foldToward(point.y, reference, period);
					// The path is rebuilt only if at least one point actually moved.
					moved |= foldedY != point.y;
					folded.add(new PositionStep(new Vec3(point.x, foldedY, point.z), step.tickOffset()));
					reference = foldedY; // fold the next waypoint against this one, not all against the previous position
				}

				final var end = stepped.endPosition();
				// The end position is folded against the last waypoint, so a stepped path crossing
				// the seam stays continuous; with no steps it is folded against `previousY`.
				final double foldedEnd = SeamPositions.foldToward(end.y, reference, period);
				moved |= foldedEnd != end.y;

				yield moved ? new PositionPath.Stepped(new Vec3(end.x, foldedEnd, end.z), folded) : path;
			}
		};
	}

	/// Folds the old position toward the current one.
	@ModifyVariable(argsOnly = true, ordinal = 0, at = @At("HEAD"), method = "setOldPosAndRot(Lnet/minecraft/world/phys/Vec3;FF)V")
	private Vec3 biblioteca$foldOldPosition(final Vec3 oldPosition) {
		final var level = level();
		if (oldPosition == null || level == null || !LoopingRegistry.isLooping(level)) return oldPosition;

		// The old position follows the current Y, so rendering between old and new positions does
		// not sweep through the whole level.
		return SeamPositions.foldToward(level, oldPosition, position().y);
	}
}
