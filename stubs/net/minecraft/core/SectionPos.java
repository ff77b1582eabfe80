// Stand-in for Minecraft's SectionPos (not served here): only what biblioteca uses.
package net.minecraft.core;

public class SectionPos extends Vec3i {
	// Packed layout: 22 bits of X, 22 bits of Z, 20 bits of Y.
	private SectionPos(int x, int y, int z) {
		super(x, y, z);
	}

	public static SectionPos of(int x, int y, int z) {
		return new SectionPos(x, y, z);
	}

	public static int blockToSectionCoord(int block) {
		return block >> 4;
	}

	public static int sectionToBlockCoord(int section) {
		return section << 4;
	}

	public static long asLong(int x, int y, int z) {
		return ((long) x & 0x3FFFFFL) << 42 | (long) y & 0xFFFFFL | ((long) z & 0x3FFFFFL) << 20;
	}

	public static long blockToSection(long blockNode) {
		return asLong(blockToSectionCoord(BlockPos.getX(blockNode)), blockToSectionCoord(BlockPos.getY(blockNode)),
				blockToSectionCoord(BlockPos.getZ(blockNode)));
	}

	public static int x(long packed) {
		return (int) (packed >> 42);
	}

	public static int y(long packed) {
		return (int) (packed << 44 >> 44);
	}

	public static int z(long packed) {
		return (int) (packed << 22 >> 42);
	}

	public int x() {
		return x;
	}

	public int y() {
		return y;
	}

	public int z() {
		return z;
	}

	public long asLong() {
		return asLong(x, y, z);
	}
}
