// Stand-in for Minecraft's ARGB (not served here): only what biblioteca uses.
package net.minecraft.util;

public final class ARGB {
	private ARGB() {}

	public static int average(int first, int second) {
		return ((first >>> 24) + (second >>> 24)) / 2 << 24
				| ((first >> 16 & 0xFF) + (second >> 16 & 0xFF)) / 2 << 16
				| ((first >> 8 & 0xFF) + (second >> 8 & 0xFF)) / 2 << 8
				| ((first & 0xFF) + (second & 0xFF)) / 2;
	}
}
