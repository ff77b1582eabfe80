// Stand-in for Minecraft's Mth (not served here): only what biblioteca uses.
package net.minecraft.util;

public final class Mth {
	private Mth() {}

	public static int floor(double value) {
		return (int) Math.floor(value);
	}

	public static int clamp(int value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}
}
