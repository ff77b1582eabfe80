// Stand-in for Minecraft's StatFormatter (not served here): only what biblioteca uses.
package net.minecraft.stats;

public interface StatFormatter {
	StatFormatter DEFAULT = value -> String.valueOf(value);

	String format(int value);
}
