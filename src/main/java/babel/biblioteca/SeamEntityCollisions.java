package babel.biblioteca;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Collision gathering across the wrap: collision shapes of entities found in
 * a shifted copy of the source's box are shifted back onto the source's frame.
 */
public final class SeamEntityCollisions {
	public static final double REACH = 4.0;

	private SeamEntityCollisions() {}

	/**
	 * Queries collidable entities against the box shifted by {@code yShift},
	 * then shifts each shape by {@code -yShift} back into the source's
	 * coordinate frame.
	 */
	public static void collect(Level level, Entity source, AABB box, double yShift, List<VoxelShape> out) {
		Predicate<Entity> canCollide;
		if (source == null) canCollide = EntitySelector.CAN_BE_COLLIDED_WITH;
		else canCollide = EntitySelector.NO_SPECTATORS.and(source::canCollideWith);
		// The tiny inflate keeps entities that only touch the shifted box's faces.
		var shifted = box.move(0.0, yShift, 0.0).inflate(1.0E-7);
		var entities = level.getEntities(source, shifted, canCollide);
		for (Entity entity : entities) {
			// Shapes are moved back by -yShift so they line up with the source's frame, as they do
			// in the query.
			out.add(Shapes.create(entity.getBoundingBox().move(0.0, -yShift, 0.0)));
		}
	}
}
