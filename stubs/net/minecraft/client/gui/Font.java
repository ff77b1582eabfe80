// Stand-in for Minecraft's Font (not served here): fixed-width text layout, six pixels a character.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
	private static final int CHAR_WIDTH = 6;

	public final int lineHeight = 9;

	public int width(String text) {
		return text.length() * CHAR_WIDTH;
	}

	/** Breaks the text at spaces and newlines into lines no wider than maxWidth where a word allows. */
	public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
		List<FormattedCharSequence> lines = new ArrayList<>();
		for (String paragraph : text.getString().split("\n", -1)) {
			StringBuilder line = new StringBuilder();
			for (String word : paragraph.split(" ")) {
				if (!line.isEmpty() && width(line + " " + word) > maxWidth) {
					lines.add(FormattedCharSequence.forward(line.toString()));
					line.setLength(0);
				}
				if (!line.isEmpty()) line.append(' ');
				line.append(word);
			}
			lines.add(FormattedCharSequence.forward(line.toString()));
		}
		return lines;
	}

	public FormattedText substrByWidth(FormattedText text, int maxWidth) {
		String string = text.getString();
		return FormattedText.of(string.substring(0, Math.min(string.length(), Math.max(0, maxWidth / CHAR_WIDTH))));
	}
}
