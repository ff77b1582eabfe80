// Stand-in for Minecraft's EntityGetter (not served here): only what biblioteca uses.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface EntityGetter {
	List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> selector);

	List<? extends Player> players();

	default List<VoxelShape> getEntityCollisions(Entity source, AABB testArea) {
		List<VoxelShape> shapes = new ArrayList<>();
		Predicate<Entity> canCollide = source == null ? EntitySelector.CAN_BE_COLLIDED_WITH
				: EntitySelector.NO_SPECTATORS.and(source::canCollideWith);
		for (Entity entity : getEntities(source, testArea.inflate(1.0E-7), canCollide)) {
			shapes.add(Shapes.create(entity.getBoundingBox()));
		}
		return shapes;
	}
}
