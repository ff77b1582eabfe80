package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/// On a looping level, every Y committed through `setPosRaw` is folded onto the level's canonical strip, and the previous-tick values `yo` and `yOld` are kept on the same side of the seam as the new Y.
@Mixin(Entity.class)
public abstract class EntityYLoopMixin {
	/**
	 * Shadowed so the previous-tick heights can be moved along with a fold; otherwise
	 * interpolation would draw a jump across the seam.
	 */
	@Shadow
	public double yo;

	@Shadow
	public double yOld;

	@Shadow
	public abstract Level level();

	/// Folds the new Y and carries `yo` and `yOld` along with it.
	@ModifyVariable(argsOnly = true, ordinal = 1, at = @At("HEAD"), method = "setPosRaw(DDD)V")
	private double biblioteca$foldCommittedY(final double y) {
		final var level = level();
		if (level == null) return y;
		if (!LoopingRegistry.isLooping(level)) return y;

		final double foldedY = SeamPositions.foldY(level, y);
		final double rowShift = y - foldedY;

		// When the new Y needs no fold, a stale far-side `yo` or `yOld` can still be pulled back
		// by whole heights.
		if (rowShift == 0) {
			yo -= biblioteca$previousRowShift(level, yo, y);
			yOld -= biblioteca$previousRowShift(level, yOld, y);

			return y;
		}

		// Fold the previous values toward the new one so they stay on the same side of the seam.
		final int height = level.getHeight();
		// The previous values are folded toward the folded Y, not the raw one, so they land on the
		// new Y's side.
		yo = SeamPositions.foldToward(yo, foldedY, height);
		yOld = SeamPositions.foldToward(yOld, foldedY, height);

		return foldedY;
	}

	/// The whole number of level heights by which a previous Y lies away from the new Y, if it lies within 16 blocks of such a multiple and more than half a level height away; zero otherwise.
	private static double biblioteca$previousRowShift(final Level level, final double previousY, final double y) {
		final int height = level.getHeight();
		if (height <= 0) return 0D;

		final double delta = previousY - y;
		// Within half a level height there is nothing to undo.
		if (delta <= height * 0.5D && delta >= -height * 0.5D) return 0D;

		// Example: height 384, delta 380 rounds to one row of 384; the remainder of 4 is within
		// 16, so 384 is removed.
		final double rows = (double) Math.round(delta / height) * height;

		// A remainder above 16 counts as real movement and is left alone.
		return Math.abs(delta - rows) <= 16D ? rows : 0D;
	}
}
