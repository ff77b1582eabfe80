package babel.biblioteca;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Shared query-position helpers.
 */
public final class SeamPositions {
	private SeamPositions() {}

	/** Whether a Y coordinate is in the level's single canonical copy. */
	public static boolean isInside(Level level, int y) {
		// The span is half-open: minY counts as inside and minY + height does not.
		return y >= level.getMinY() && y < level.getMinY() + level.getHeight();
	}

	/** Normalizes an out-of-range Y into the canonical span, keeping X/Z. */
	public static BlockPos foldBlockPos(Level level, BlockPos pos) {
		int y = pos.getY();
		if (isInside(level, y)) return pos;
		int min = level.getMinY();
		int height = level.getHeight();
		return new BlockPos(pos.getX(), Math.floorMod(y - min, height) + min, pos.getZ());
	}

	public static double foldY(Level level, double y) {
		int min = level.getMinY();
		int height = level.getHeight();
		if (y >= min && y < min + height) return y;
		// Only the integer part is folded and the fraction is kept, so 1.25 above the top maps to
		// 1.25 above minY.
		double floor = Math.floor(y);
		double fractional = y - floor;
		return Math.floorMod((int) floor - min, height) + min + fractional;
	}

	/**
	 * The wrap layer of {@code y} nearest {@code referenceY}.
	 */
	public static long layer(double y, double referenceY, int period) {
		// Math.round picks the nearest layer; an exact half period rounds toward positive
		// infinity.
		return Math.round((referenceY - y) / period);
	}

	/** Wraps a Y coordinate toward {@code center} only when it lies beyond half a period. */
	public static double foldForDistance(Level level, double value, double center) {
		int period = level.getHeight();
		if (period <= 0) return value;

		double half = period * 0.5;
		double delta = value - center;
		// Within half a period either way, the value is returned as is; the bounds are inclusive.
		if (delta <= half && delta >= -half) return value;
		return foldToward(value, center, period);
	}

	/** {@code y} shifted by whole wrap layers to its position nearest {@code referenceY}. */
	public static double foldToward(double y, double referenceY, int period) {
		// Example with period 384: y 10 and referenceY 400 give layer 1, so the result is 394.
		return y + layer(y, referenceY, period) * (double) period;
	}

	public static Vec3 foldToward(Level level, Vec3 position, double referenceY) {
		int period = level.getHeight();
		if (period <= 0) return position;
		double y = foldToward(position.y, referenceY, period);
		// The same instance comes back when no shift applies, which avoids an allocation.
		return y == position.y ? position : new Vec3(position.x, y, position.z);
	}

	/** Shifts a box by whole wrap layers onto the representative nearest {@code referenceY}. */
	public static AABB foldToward(Level level, AABB box, double referenceY) {
		int period = level.getHeight();
		if (period <= 0) return box;
		// The layer is picked from the box center, so a tall box is shifted as a single unit.
		long layers = layer(box.getCenter().y, referenceY, period);
		return layers == 0L ? box : box.move(0.0, layers * (double) period, 0.0);
	}

	/** Wrap-aware squared distance from a point to the box's nearest loop representative. */
	public static double distanceToSqr(Level level, Vec3 point, AABB box) {
		return foldToward(level, box, point.y).distanceToSqr(point);
	}

	/** Squared distance from {@code point} to {@code target}'s nearest loop representative. */
	public static double distanceToSqr(Level level, Vec3 point, Vec3 target) {
		return point.distanceToSqr(foldToward(level, target, point.y));
	}
}
