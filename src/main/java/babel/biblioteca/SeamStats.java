package babel.biblioteca;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stat;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;

/**
 * The seam-crossing statistic: a vanilla custom statistic counting a
 * player's seam crossings. Registered once at mod init.
 */
public final class SeamStats {
	private static final Identifier ID =
			Identifier.fromNamespaceAndPath(Biblioteca.MOD_ID, "seam_crossings");

	/**
	 * This stays null until init runs, and awards before then are dropped.
	 */
	private static Stat<Identifier> seamCrossings;

	private SeamStats() {}

	/** Registers the custom stat. Call once from mod init. */
	public static void init() {
		// The ID is used both as the registry key and as the registered value, as for vanilla
		// custom stats.
		Registry.register(BuiltInRegistries.CUSTOM_STAT, ID, ID);
		seamCrossings = Stats.CUSTOM.get(ID, StatFormatter.DEFAULT);
		Biblioteca.LOGGER.info("[Biblioteca] Registered statistic {}", ID);
	}

	/** Counts one seam crossing for the player. */
	public static void awardCrossing(ServerPlayer player) {
		// The guard skips awards when init has not run.
		if (seamCrossings != null) {
			player.awardStat(seamCrossings, 1);
		}
	}
}
