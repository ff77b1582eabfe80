// Stand-in for Minecraft's GuiGraphicsExtractor (not served here): drawing calls that draw nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphicsExtractor {
	public void text(Font font, FormattedCharSequence text, int x, int y, int color) {
	}

	public void centeredText(Font font, Component text, int x, int y, int color) {
	}

	public void centeredText(Font font, FormattedCharSequence text, int x, int y, int color) {
	}

	public void setTooltipForNextFrame(Component text, int x, int y) {
	}
}
