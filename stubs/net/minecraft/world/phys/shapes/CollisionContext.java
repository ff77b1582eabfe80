// Stand-in for Minecraft's CollisionContext (not served here): only what biblioteca uses.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.CollisionGetter;
import net.minecraft.world.level.block.state.BlockState;

public interface CollisionContext {
	static CollisionContext of(Entity entity) {
		// Ignores the entity, unlike Minecraft.
		return (state, level, pos) -> state.getCollisionShape(level, pos);
	}

	VoxelShape getCollisionShape(BlockState state, CollisionGetter level, BlockPos pos);
}
