/*
 * Checks the seam arithmetic of SeamPositions with a period of 384. It covers the half-open inside
 * test, folding positions and heights into the span, and counting periods toward a reference with
 * rounding. It also covers moving points and boxes to the copy nearest a reference, and distances
 * across the seam.
 */
package babel.biblioteca;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

// The overworld span: minY -64, height 384, so Y 320 is the first block above the top.
class SeamPositionsTest {
	private final Level level = new ServerLevel(new MinecraftServer(Path.of("unused")), Level.OVERWORLD, -64, 384);

	@Test
	void isInsideIsHalfOpen() {
		// Inside runs from minY, -64, up to but not including minY + height, 320.
		assertTrue(SeamPositions.isInside(level, -64));
		assertTrue(SeamPositions.isInside(level, 319));
		assertFalse(SeamPositions.isInside(level, 320));
		assertFalse(SeamPositions.isInside(level, -65));
	}

	@Test
	void foldBlockPos() {
		// 321 - 384 = -63, and -65 + 384 = 319.
		assertEquals(new BlockPos(1, -63, 2), SeamPositions.foldBlockPos(level, new BlockPos(1, 321, 2)));
		assertEquals(new BlockPos(1, 319, 2), SeamPositions.foldBlockPos(level, new BlockPos(1, -65, 2)));
		BlockPos inside = new BlockPos(1, 100, 2);
		// A position already inside comes back as the same object, with no new one built.
		assertSame(inside, SeamPositions.foldBlockPos(level, inside));
	}

	@Test
	void foldYKeepsTheFraction() {
		// 321.25 - 384 = -62.75, and -64.5 + 384 = 319.5.
		assertEquals(-62.75, SeamPositions.foldY(level, 321.25));
		assertEquals(319.5, SeamPositions.foldY(level, -64.5));
		assertEquals(10.7, SeamPositions.foldY(level, 10.7));
	}

	@Test
	void layerAndFoldTowardRoundToNearest() {
		// From 10 to 400 is 390, about 1.02 periods, so one layer, and foldToward moves 10 up one
		// period to 394.
		assertEquals(1L, SeamPositions.layer(10, 400, 384));
		assertEquals(394.0, SeamPositions.foldToward(10, 400, 384));
		// An exact half period rounds toward positive infinity.
		assertEquals(1L, SeamPositions.layer(0, 192, 384));
		// -192 / 384 = -0.5, which rounds up to 0.
		assertEquals(0L, SeamPositions.layer(0, -192, 384));
	}

	@Test
	void foldForDistanceOnlyBeyondHalfAPeriod() {
		// The point moves only when the gap exceeds 192, so unlike layer, a gap of exactly half a
		// period keeps it. For 300 against -60 the gap is 360, so 300 - 384 = -84.
		assertEquals(0.0, SeamPositions.foldForDistance(level, 0, 192));
		assertEquals(0.0, SeamPositions.foldForDistance(level, 0, -192));
		assertEquals(384.0, SeamPositions.foldForDistance(level, 0, 193));
		assertEquals(-84.0, SeamPositions.foldForDistance(level, 300, -60));
	}

	@Test
	void foldTowardVec3AndAabb() {
		assertEquals(new Vec3(1, 394, 2), SeamPositions.foldToward(level, new Vec3(1, 10, 2), 400));
		Vec3 near = new Vec3(1, 10, 2);
		assertSame(near, SeamPositions.foldToward(level, near, 20));

		// The box's centre is 311, and -60 lies 371 below it, about -0.97 periods, so the box
		// moves down 384 to -74 to -72.
		assertEquals(new AABB(0, -74, 0, 1, -72, 1), SeamPositions.foldToward(level, new AABB(0, 310, 0, 1, 312, 1), -60));
		// A tall box moves as one by its centre (215, which is nearer -60 one layer down).
		assertEquals(new AABB(0, -284, 0, 1, -54, 1), SeamPositions.foldToward(level, new AABB(0, 100, 0, 1, 330, 1), -60));
		AABB box = new AABB(0, 310, 0, 1, 312, 1);
		assertSame(box, SeamPositions.foldToward(level, box, 300));
	}

	@Test
	void distanceToSqrAcrossTheSeam() {
		// The bottom block seen from just under the top is the copy at 320, 2 blocks up.
		assertEquals(4.0, SeamPositions.distanceToSqr(level, new Vec3(0.5, 318, 0.5), new AABB(0, -64, 0, 1, -63, 1)));
		// The copy of -63 above the top is at 321, 3 from 318, while the direct gap is 381.
		assertEquals(9.0, SeamPositions.distanceToSqr(level, new Vec3(0, 318, 0), new Vec3(0, -63, 0)));
	}
}
