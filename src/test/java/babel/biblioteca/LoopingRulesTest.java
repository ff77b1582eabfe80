/*
 * Checks four parts of the looping rules: folding packed light nodes back into the span, cutting
 * the weather range into one slice per copy, the sky-light mode cycle with its ids and codec, and
 * which side's checks LoopingRegistry reads for a level. The last test gives the server and the
 * client opposite answers, so each assertion shows which side was chosen.
 */
package babel.biblioteca;

import static org.junit.jupiter.api.Assertions.*;

import babel.biblioteca.client.LoopingWeather;
import babel.biblioteca.client.LoopingWeather.Slice;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.JsonOps;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

class LoopingRulesTest {
	/**
	 * Both levels have the overworld span, blocks -64 to 319, and differ only in side.
	 */
	private final Level server = new ServerLevel(new MinecraftServer(Path.of("unused")), Level.OVERWORLD, -64, 384);
	private final Level client = new ClientLevel(Level.OVERWORLD, -64, 384);

	@Test
	void foldBlockNodeIntoTheSpan() {
		// 320 is one past the top, so it lands on the bottom: 320 - 384 = -64.
		assertEquals(BlockPos.asLong(5, -64, -7), LoopingLight.foldBlockNode(BlockPos.asLong(5, 320, -7), server));
		// One below the bottom is the top block.
		assertEquals(BlockPos.asLong(5, 319, -7), LoopingLight.foldBlockNode(BlockPos.asLong(5, -65, -7), server));
		// A node already inside the span is left as it is.
		assertEquals(BlockPos.asLong(5, 100, -7), LoopingLight.foldBlockNode(BlockPos.asLong(5, 100, -7), server));
	}

	@Test
	void weatherSlicesPerCopy() {
		// A range of 32 each way from a camera at 64 stays inside the span, so there is one slice,
		// 32 to 96, with no shift. In the last case 310 + 32 = 342 passes the top by 22 and maps
		// to -42 (342 - 384), and the fourth value, 384, is that copy's shift.
		assertEquals(List.of(new Slice(32, 96, 64, 0)), LoopingWeather.visibleSlices(64, 32, -64, 384));
		// A range ending exactly on the top adds no empty slice above it.
		assertEquals(List.of(new Slice(256, 320, 288, 0)), LoopingWeather.visibleSlices(288, 32, -64, 384));
		// Across the top, the copy above shows its bottom 22 blocks, its camera clamped to the bottom.
		assertEquals(List.of(new Slice(278, 320, 310, 0), new Slice(-64, -42, -64, 384)),
				LoopingWeather.visibleSlices(310, 32, -64, 384));
	}

	@Test
	void skyLightModeIds() {
		// next() cycles DISABLED, LOOPING, HYBRID and back to DISABLED.
		assertEquals(SkyLightMode.LOOPING, SkyLightMode.DISABLED.next());
		assertEquals(SkyLightMode.HYBRID, SkyLightMode.LOOPING.next());
		assertEquals(SkyLightMode.DISABLED, SkyLightMode.HYBRID.next());

		// byId matches the lower-case ids exactly and throws on any other spelling.
		assertEquals(SkyLightMode.HYBRID, SkyLightMode.byId("hybrid"));
		assertThrows(IllegalArgumentException.class, () -> SkyLightMode.byId("HYBRID"));

		// The codec uses the same ids and reports an unknown one as an error result rather than
		// throwing.
		assertEquals(SkyLightMode.DISABLED, SkyLightMode.CODEC.parse(JsonOps.INSTANCE, new JsonPrimitive("disabled")).getOrThrow());
		assertTrue(SkyLightMode.CODEC.parse(JsonOps.INSTANCE, new JsonPrimitive("x")).isError());
		assertEquals(new JsonPrimitive("looping"), SkyLightMode.CODEC.encodeStart(JsonOps.INSTANCE, SkyLightMode.LOOPING).getOrThrow());
	}

	@Test
	void levelSidePicksTheChecks() {
		// The server and client functions give opposite answers, so each result shows which side
		// was used.
		LoopingRegistry.setServerChecker(dim -> true);
		LoopingRegistry.setServerBeaconChecker(dim -> false);
		LoopingRegistry.setServerNoVoidFogChecker(dim -> true);
		LoopingRegistry.setServerSkyLightModeGetter(dim -> SkyLightMode.HYBRID);
		LoopingRegistry.setClientChecker(dim -> false);
		LoopingRegistry.setClientBeaconChecker(dim -> true);
		LoopingRegistry.setClientNoVoidFogChecker(dim -> false);
		LoopingRegistry.setClientSkyLightModeGetter(dim -> SkyLightMode.DISABLED);

		assertTrue(LoopingRegistry.isLooping(server));
		assertFalse(LoopingRegistry.isLooping(client));
		assertFalse(LoopingRegistry.beaconsIgnoreSky(server));
		assertTrue(LoopingRegistry.beaconsIgnoreSky(client));
		assertTrue(LoopingRegistry.hasNoVoidFog(server));
		assertFalse(LoopingRegistry.hasNoVoidFog(client));
		assertEquals(SkyLightMode.HYBRID, LoopingRegistry.skyLightMode(server));
		assertEquals(SkyLightMode.DISABLED, LoopingRegistry.skyLightMode(client));
	}
}
