// Stand-in for Minecraft's BlockPos (not served here): only what biblioteca uses.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
	// Packed layout: 26 bits of X, 26 bits of Z, 12 bits of Y.
	private static final int XZ_BITS = 26;
	private static final int Y_BITS = 12;

	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z));
	}

	public static BlockPos containing(Vec3 pos) {
		return containing(pos.x, pos.y, pos.z);
	}

	public static long asLong(int x, int y, int z) {
		return ((long) x & (1L << XZ_BITS) - 1) << (XZ_BITS + Y_BITS)
				| ((long) z & (1L << XZ_BITS) - 1) << Y_BITS
				| (long) y & (1L << Y_BITS) - 1;
	}

	public static int getX(long packed) {
		return (int) (packed << 64 - XZ_BITS - XZ_BITS - Y_BITS >> 64 - XZ_BITS);
	}

	public static int getY(long packed) {
		return (int) (packed << 64 - Y_BITS >> 64 - Y_BITS);
	}

	public static int getZ(long packed) {
		return (int) (packed << 64 - XZ_BITS - Y_BITS >> 64 - XZ_BITS);
	}

	public long asLong() {
		return asLong(x, y, z);
	}

	public BlockPos offset(int dx, int dy, int dz) {
		return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz);
	}

	public BlockPos above(int n) {
		return offset(0, n, 0);
	}

	public BlockPos below(int n) {
		return offset(0, -n, 0);
	}

	public BlockPos below() {
		return below(1);
	}

	public boolean closerToCenterThan(Vec3 pos, double distance) {
		double dx = x + 0.5 - pos.x;
		double dy = y + 0.5 - pos.y;
		double dz = z + 0.5 - pos.z;
		return dx * dx + dy * dy + dz * dz < distance * distance;
	}

	/**
	 * Builds a list of fresh positions up front; Minecraft's version yields one reused mutable
	 * position lazily, so callers there must copy each position they keep.
	 */
	public static Iterable<BlockPos> betweenClosed(AABB box) {
		List<BlockPos> out = new ArrayList<>();
		for (int bx = Mth.floor(box.minX); bx <= Mth.floor(box.maxX); bx++)
			for (int by = Mth.floor(box.minY); by <= Mth.floor(box.maxY); by++)
				for (int bz = Mth.floor(box.minZ); bz <= Mth.floor(box.maxZ); bz++) out.add(new BlockPos(bx, by, bz));
		return out;
	}

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() {
			super(0, 0, 0);
		}

		public MutableBlockPos set(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}
	}
}
