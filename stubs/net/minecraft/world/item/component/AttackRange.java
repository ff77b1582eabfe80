// Stand-in for Minecraft's AttackRange (not served here): only what biblioteca uses.
package net.minecraft.world.item.component;

import net.minecraft.world.entity.LivingEntity;

public record AttackRange(float minRange, float maxRange, float hitboxMargin) {
	public float effectiveMinRange(LivingEntity owner) {
		return minRange;
	}

	public float effectiveMaxRange(LivingEntity owner) {
		return maxRange;
	}
}
