package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DiodeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/// Hanging entities on a looping level: the whole entity, attachment included, is folded onto the canonical strip, and placement checks look up blocks and entities directly rather than through vanilla's checks.
@Mixin(HangingEntity.class)
public abstract class HangingEntityYLoopMixin {
	/**
	 * Computed from the attachment position, so the box is folded here instead of being recomputed
	 * by vanilla.
	 */
	@Shadow
	protected abstract AABB calculateBoundingBox(BlockPos attachment, Direction direction);

	@Shadow
	protected abstract AABB getPopBox();

	@Shadow
	protected abstract AABB calculateSupportBox();

	/// Folds the bounding box's centre and moves the attachment position, the entity position and the bounding box by the same whole-block shift.
	@Inject(at = @At("HEAD"), cancellable = true, method = "recalculateBoundingBox")
	private void biblioteca$foldWholeEntity(final CallbackInfo ci) {
		final var self = (HangingEntity) (Object) this;
		final var direction = self.getDirection();
		if (direction == null) {
			// The cancel applies on every level, looping or not.
			ci.cancel(); // No box can be computed without a direction.
			return;
		}

		final var level = self.level();
		if (!LoopingRegistry.isLooping(level)) return;

		final int height = level.getHeight();
		if (height <= 0) return;

		final var accessor = (BlockAttachedEntityAccessor) this;
		final var attachment = accessor.biblioteca$attachmentPos();
		if (attachment == null) return;

		final var box = calculateBoundingBox(attachment, direction);
		final var centre = box.getCenter();
		final double foldedY = SeamPositions.foldY(level, centre.y);
		// The shift is a whole number of level heights, so rounding it to an int moves the
		// attachment by whole blocks.
		final double rowShift = foldedY - centre.y;

		// The attachment is moved first, so it stays in the same row as the folded box set below.
		if (rowShift != 0D) accessor.biblioteca$setAttachmentPos(attachment.offset(0, (int) Math.round(rowShift), 0));
		self.setPosRaw(centre.x, foldedY, centre.z);
		self.setBoundingBox(box.move(0D, rowShift, 0D));

		// Cancelling keeps vanilla from recomputing the box from the unfolded values.
		ci.cancel();
	}

	/// The entity survives if its pop box hits no block and no world border, its support blocks hold it, and no conflicting hanging entity shares its pop box.
	@Inject(at = @At("HEAD"), cancellable = true, method = "survives")
	private void biblioteca$ringPlacementChecks(final CallbackInfoReturnable<Boolean> cir) {
		final var self = (HangingEntity) (Object) this;
		final var level = self.level();
		// On other levels the vanilla `survives` runs unchanged.
		if (!LoopingRegistry.isLooping(level)) return;

		final var pop = getPopBox();
		// Only when blocks and border are clear are support and neighbouring entities checked.
		if (!biblioteca$noBlockCollision(level, self, pop) || !level.noBorderCollision(self, pop)) cir.setReturnValue(false);
		else cir.setReturnValue(biblioteca$isSupported(level) && biblioteca$canCoexist(level, self, pop));
	}

	/**
	 * Tests blocks one by one against the pop box, using the entity's collision context.
	 */
	private static boolean biblioteca$noBlockCollision(final Level level, final Entity entity, final AABB box) {
		final var context = CollisionContext.of(entity);
		final var area = Shapes.create(box);

		// Every non-air block in the box whose collision shape overlaps it counts.
		for (final var pos : BlockPos.betweenClosed(box)) {
			final var state = level.getBlockState(pos);
			if (state.isAir()) continue;
			final var shape = context.getCollisionShape(state, level, pos);
			if (shape.isEmpty()) continue;

			// Collision shapes are block-local and must be moved to the block's position before
			// they are compared with the world-space box.
			final var placed = shape.move(pos.getX(), pos.getY(), pos.getZ());
			if (Shapes.joinIsNotEmpty(placed, area, BooleanOp.AND)) return false;
		}
		return true;
	}

	// Every block in the support box must be solid or a diode.
	private boolean biblioteca$isSupported(final Level level) {
		for (final var pos : BlockPos.betweenClosed(calculateSupportBox())) {
			final var state = level.getBlockState(pos);
			if (!state.isSolid() && !DiodeBlock.isDiode(state)) return false;
		}
		return true;
	}

	/// No other hanging entity of the same type or facing the same way lies in the pop box.
	private boolean biblioteca$canCoexist(final Level level, final HangingEntity self, final AABB pop) {
		// The entity itself is left out, or it would always block its own placement.
		return level.getEntities(EntityTypeTest.forClass(HangingEntity.class), pop,
			other -> other != self && (other.getType() == self.getType() || other.getDirection() == self.getDirection())
		).isEmpty();
	}
}
