// Stand-in for Minecraft's EntityGetter (not served here): only what biblioteca uses.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
	List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> selector);

	List<? extends Player> players();
}
