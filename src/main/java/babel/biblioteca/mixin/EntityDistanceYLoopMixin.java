package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/// Distances from an entity on a looping level. The other point's Y is folded across the seam toward the entity's own Y, so distances are measured the short way around the loop.
@Mixin(Entity.class)
public abstract class EntityDistanceYLoopMixin {
	/// Fold the destination's Y before the distance is computed.
	@ModifyVariable(at = @At("HEAD"), ordinal = 1, argsOnly = true, method = "distanceToSqr(DDD)D")
	private double biblioteca$foldDistanceY(final double y) {
		// The level can be null here, so it is tested before asking whether it loops.
		final var self = (Entity) (Object) this;
		final var level = self.level();
		// Ordinal 1 among the double arguments is the Y; X and Z are left alone.
		if (level != null && LoopingRegistry.isLooping(level)) return SeamPositions.foldForDistance(level, y, self.getY());

		return y;
	}

	/// `Vec3` overload; returns the same instance when the Y does not change.
	@ModifyVariable(at = @At("HEAD"), ordinal = 0, argsOnly = true, method = "distanceToSqr(Lnet/minecraft/world/phys/Vec3;)D")
	private Vec3 biblioteca$foldDistancePosition(final Vec3 position) {
		final var self = (Entity) (Object) this;
		final var level = self.level();
		// A null position is returned as given rather than folded.
		if (position == null || level == null || !LoopingRegistry.isLooping(level)) return position;

		final var foldedY = SeamPositions.foldForDistance(level, position.y, self.getY());
		// Keeping the same instance avoids allocating a vector for every distance query that does
		// not cross the seam.
		if (foldedY == position.y) return position;

		return new Vec3(position.x, foldedY, position.z);
	}

	/// The other entity's Y in `distanceTo(Entity)`.
	@ModifyExpressionValue(at = @At(value = "INVOKE", ordinal = 1, target = "Lnet/minecraft/world/entity/Entity;getY()D"), method = "distanceTo(Lnet/minecraft/world/entity/Entity;)F")
	private double biblioteca$foldOtherDistanceY(final double otherY) {
		final var self = (Entity) (Object) this;
		final var level = self.level();
		// Ordinal 1 picks the second `getY` call in `distanceTo`, which reads the other entity;
		// the first reads this entity and must stay unfolded.
		if (level != null && LoopingRegistry.isLooping(level)) return SeamPositions.foldForDistance(level, otherY, self.getY());

		return otherY;
	}
}
