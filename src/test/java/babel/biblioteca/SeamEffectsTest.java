/*
 * Checks that SeamEffects sends a point effect to each player in range at the copy of the point
 * nearest that player and skips the excluded player. In a level that does not loop it sends
 * nothing and answers false or -1. Each joined player's connection appends the packets it receives
 * to that player's own list, so the tests read the packets and their heights per player.
 */
package babel.biblioteca;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundLevelEventPacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;

// The overworld (minY -64, height 384) loops and the nether does not; every effect is at Y 318, just below the top.
class SeamEffectsTest {
	private final MinecraftServer server = new MinecraftServer(Path.of("unused"));
	private final ServerLevel overworld = new ServerLevel(server, Level.OVERWORLD, -64, 384);
	private final ServerLevel nether = new ServerLevel(server, Level.NETHER, 0, 256);

	/**
	 * Only the overworld loops, set in the constructor, which JUnit runs again for each test.
	 */
	SeamEffectsTest() {
		LoopingRegistry.setServerChecker(dim -> dim == Level.OVERWORLD);
	}

	/**
	 * The player is placed at x and z 0.5 and added to the level, so broadcasts in that level can
	 * reach it.
	 */
	private ServerPlayer join(ServerLevel level, double y, List<Packet<?>> sent) {
		var player = new ServerPlayer(server, level);
		new ServerGamePacketListenerImpl(server, new Connection(sent::add), player);
		player.setPos(0.5, y, 0.5);
		level.addFreshEntity(player);
		return player;
	}

	/**
	 * Builds the packet for one folded height, at block x 0, z 0.
	 */
	private static Packet<?> levelEvent(double y) {
		return new ClientboundLevelEventPacket(2001, BlockPos.containing(0, y, 0), 0, false);
	}

	@Test
	void pointEffectsReachTheCopyNearestEachPlayerInRange() {
		List<Packet<?>> nearBottom = new ArrayList<>(), outOfRange = new ArrayList<>(), excluded = new ArrayList<>();
		join(overworld, -60, nearBottom);
		// At 150 the player is 168 blocks from 318 and 216 from the copy at -66, both beyond 64.
		join(overworld, 150, outOfRange);
		// The excluded player is only 18 blocks away, well in range, yet must receive nothing.
		var except = join(overworld, 300, excluded);

		assertTrue(SeamEffects.broadcastPerListener(overworld, except, 0, 318, 0, 64, SeamEffectsTest::levelEvent));
		// The copy below the bottom, 318 - 384, is 6 blocks from the player at -60.
		assertEquals(-66, ((ClientboundLevelEventPacket) nearBottom.getFirst()).getPos().getY());
		assertTrue(outOfRange.isEmpty());
		assertTrue(excluded.isEmpty());

		List<Packet<?>> inNether = new ArrayList<>();
		join(nether, 250, inNether);
		// In the nether the helper declines, so it sends nothing.
		assertFalse(SeamEffects.broadcastPerListener(nether, null, 0, 254, 0, 64, SeamEffectsTest::levelEvent));
		assertTrue(inNether.isEmpty());
	}

	@Test
	void particlesReachPlayersWithin32Or512OfTheirCopy() {
		List<Packet<?>> nearBottom = new ArrayList<>(), farBelow = new ArrayList<>();
		join(overworld, -60, nearBottom);
		join(overworld, 200, farBelow);

		// The result counts the players sent to. Without the override only the player at -60 is
		// within 32, at 5.5 from the copy at -65.5. The player at 200 is 118.5 from the point.
		assertEquals(1, particles(overworld, false));
		assertEquals(-65.5, ((ClientboundLevelParticlesPacket) nearBottom.getFirst()).y());
		assertTrue(farBelow.isEmpty());
		// 512 also reaches the player 118 blocks below the effect.
		assertEquals(2, particles(overworld, true));
		// That player's nearest copy is the point itself, so its packet keeps 318.5.
		assertEquals(318.5, ((ClientboundLevelParticlesPacket) farBelow.getFirst()).y());

		// -1 marks a level that does not loop.
		assertEquals(-1, particles(nether, true));
	}

	/**
	 * One smoke particle at 318.5 with no spread or speed; only the level and the override change
	 * between calls.
	 */
	private static int particles(ServerLevel level, boolean overrideLimiter) {
		return SeamEffects.broadcastParticles(level, ParticleTypes.SMOKE, overrideLimiter, false, 0.5, 318.5, 0.5, 1, 0,
				0, 0, 0, 0, 0, ClientboundLevelParticlesPacket.RandomizationType.DEFAULT);
	}
}
