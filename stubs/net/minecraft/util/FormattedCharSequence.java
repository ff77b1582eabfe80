// Stand-in for Minecraft's FormattedCharSequence (not served here): a line of laid-out text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
	public static FormattedCharSequence forward(String text) {
		return new FormattedCharSequence(text);
	}
}
