// Stand-in for Minecraft's DataLayer (not served here): one light section of 16x16x16 levels.
package net.minecraft.world.level.chunk;

public class DataLayer {
	/**
	 * One byte per level here; Minecraft packs two per byte.
	 */
	private final byte[] data = new byte[4096];

	public int get(int x, int y, int z) {
		return data[y << 8 | z << 4 | x];
	}

	public void set(int x, int y, int z, int value) {
		data[y << 8 | z << 4 | x] = (byte) value;
	}
}
