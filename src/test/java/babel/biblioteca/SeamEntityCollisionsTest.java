/*
 * Checks that SeamEntityCollisions.collect, given a box at the bottom, finds an entity reaching
 * past the top and adds that entity's box moved down one period.
 */
package babel.biblioteca;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

// The overworld span: minY -64, height 384.
class SeamEntityCollisionsTest {
	@Test
	void anEntityBelowTheTopCollidesWithABoxAtTheBottom() {
		Level level = new ServerLevel(new MinecraftServer(Path.of("unused")), Level.OVERWORLD, -64, 384);
		// A collidable entity, as a boat is, standing on the top layer: its box reaches 320.3, past the top.
		Entity top = new Entity(EntityType.PLAYER, level) {
			@Override
			public boolean canBeCollidedWith(Entity other) {
				return true;
			}
		};
		top.setPos(0.5, 318.5, 0.5);
		level.addFreshEntity(top);

		List<VoxelShape> shapes = new ArrayList<>();
		// The query box spans -64 to -62. The entity's box, 318.5 to 320.3, moved down 384 becomes
		// -65.5 to -63.7, which overlaps it.
		SeamEntityCollisions.collect(level, null, new AABB(0, -64, 0, 1, -62, 1), 384, shapes);
		assertEquals(List.of(top.getBoundingBox().move(0, -384, 0)), shapes.stream().map(VoxelShape::bounds).toList());
	}
}
