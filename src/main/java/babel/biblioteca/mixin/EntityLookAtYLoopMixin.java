package babel.biblioteca.mixin;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/// On a looping level, the look target's Y is folded toward the height of the entity's own anchor before the look direction is computed, so the entity turns the short way across the seam.
@Mixin(Entity.class)
public abstract class EntityLookAtYLoopMixin {
	/**
	 * The look point is folded toward the anchor's height (feet or eyes), not the entity's Y,
	 * because the direction is measured from that anchor.
	 */
	@ModifyVariable(argsOnly = true, at = @At("HEAD"), method = "lookAt")
	private Vec3 biblioteca$nearLookPoint(final Vec3 target, @Local(argsOnly = true) final EntityAnchorArgument.Anchor self) {
		final var thisEntity = (Entity) (Object) this;

		return LoopingRegistry.isLooping(thisEntity.level())
			? SeamPositions.foldToward(thisEntity.level(), target, self.apply(thisEntity).y)
			: target;
	}
}
