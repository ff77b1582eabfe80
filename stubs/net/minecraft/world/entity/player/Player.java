// Stand-in for Minecraft's Player (not served here): only what biblioteca uses.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
	@SuppressWarnings("unchecked")
	public Player(Level level) {
		// Eye height here is 1.8 × 0.85 = 1.53, not the game's 1.62 for a standing player.
		super((EntityType<? extends LivingEntity>) (EntityType<?>) EntityType.PLAYER, level);
	}

	public double blockInteractionRange() {
		return 4.5;
	}

	public double entityInteractionRange() {
		return 3.0;
	}
}
