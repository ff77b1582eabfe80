// Stand-in for Minecraft's ServerStatsCounter (not served here): a player's stat counts in memory.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class ServerStatsCounter {
	private final Map<Stat<?>, Integer> values = new HashMap<>();

	public void increment(Player player, Stat<?> stat, int amount) {
		// Sums without limit; the game caps the total at Integer.MAX_VALUE.
		values.merge(stat, amount, Integer::sum);
	}

	public int getValue(Stat<?> stat) {
		return values.getOrDefault(stat, 0);
	}
}
