// Stand-in for Minecraft's FormattedText (not served here): only what biblioteca uses.
package net.minecraft.network.chat;

public interface FormattedText {
	String getString();

	static FormattedText of(String text) {
		return () -> text;
	}
}
