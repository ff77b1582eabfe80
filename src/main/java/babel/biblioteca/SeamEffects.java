package babel.biblioteca;

import java.util.List;
import java.util.function.DoubleFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Broadcast helpers that deliver each listener the copy of a point effect
 * nearest to them through the wrap.
 */
public final class SeamEffects {
	private SeamEffects() {}

	/**
	 * Sends an effect packet to every player within {@code range} of the effect,
	 * measured after folding the effect's Y toward the recipient.
	 *
	 * @param packets maps a recipient-adjacent logical Y to its packet
	 * @return whether per-listener delivery applied
	 */
	public static boolean broadcastPerListener(ServerLevel level, @Nullable Player except, double x, double y,
			double z, double range, DoubleFunction<Packet<?>> packets) {
		// A false result tells the caller to fall back to its own non-looping broadcast.
		if (!LoopingRegistry.isLooping(level)) return false;
		int period = level.getHeight();
		// A zero height would make the fold divide by zero.
		if (period <= 0) return false;
		double rangeSquared = range * range;
		List<ServerPlayer> players = level.players();
		var cache = new Packets();
		for (int i = 0; i < players.size(); i++) {
			ServerPlayer player = players.get(i);
			// Players in another level are skipped even if they appear in this list.
			if (player == except || player.level() != level) continue;
			// Each player is measured against the copy of the effect nearest them, and the packet
			// uses that folded Y.
			double effectY = SeamPositions.foldToward(y, player.getY(), period);
			double dx = x - player.getX();
			double dy = effectY - player.getY();
			double dz = z - player.getZ();
			// The check is a strict less-than on squared distance, so a player at exactly range is
			// excluded.
			if (dx * dx + dy * dy + dz * dz < rangeSquared) player.connection.send(cache.get(effectY, packets));
		}
		return true;
	}

	/**
	 * Sends particles to every player within 32 blocks, or 512 when
	 * {@code overrideLimiter} is set, measured against the particle position
	 * folded toward each player.
	 *
	 * @return sent player count, or {@code -1} when per-listener delivery does
	 *         not apply
	 */
	public static int broadcastParticles(ServerLevel level, ParticleOptions particle, boolean overrideLimiter,
			boolean alwaysShow, double x, double y, double z, int count, double xDist, double yDist, double zDist,
			double xSpeed, double ySpeed, double zSpeed, ClientboundLevelParticlesPacket.RandomizationType randomizationType) {
		if (!LoopingRegistry.isLooping(level)) return -1;
		int period = level.getHeight();
		if (period <= 0) return -1;
		// These are the particle ranges named in the method comment.
		double range = overrideLimiter ? 512.0 : 32.0;
		List<ServerPlayer> players = level.players();
		var cache = new Packets();
		int sent = 0;
		for (int i = 0; i < players.size(); i++) {
			ServerPlayer player = players.get(i);
			if (player.level() != level) continue;
			double particleY = SeamPositions.foldToward(y, player.getY(), period);
			BlockPos viewer = player.blockPosition();
			// The viewer's block position is used, not the player's exact position.
			if (!viewer.closerToCenterThan(new Vec3(x, particleY, z), range)) continue;
			// Players with the same folded Y share one packet instance.
			player.connection.send(cache.get(particleY, packetY -> new ClientboundLevelParticlesPacket(particle,
					overrideLimiter, alwaysShow, x, packetY, z, (float) xDist, (float) yDist, (float) zDist,
					(float) xSpeed, (float) ySpeed, (float) zSpeed, count, randomizationType)));
			sent++;
		}
		return sent;
	}

	private static final class Packets {
		/**
		 * NaN marks an empty slot, since NaN never equals any Y and so never gives a false cache
		 * hit.
		 */
		private double y0 = Double.NaN;
		private double y1 = Double.NaN;
		private Packet<?> packet0;
		private Packet<?> packet1;

		Packet<?> get(double foldedY, DoubleFunction<Packet<?>> factory) {
			// Reuses packets for up to two distinct folded Ys; any other Y
			// gets a freshly built packet.
			if (foldedY == y0) return packet0;
			// A NaN foldedY never matches either slot and would fill one, so later lookups can
			// never hit it.
			if (foldedY == y1) return packet1;
			var packet = factory.apply(foldedY);
			if (Double.isNaN(y0)) {
				y0 = foldedY;
				packet0 = packet;
			} else if (Double.isNaN(y1)) {
				y1 = foldedY;
				packet1 = packet;
			}
			return packet;
		}
	}
}
