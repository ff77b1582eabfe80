// Stand-in for Minecraft's Component (not served here): text rendered through Language.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import net.minecraft.locale.Language;

public interface Component extends Message, FormattedText {
	static MutableComponent literal(String text) {
		return new MutableComponent(text, null, new Object[0]);
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(null, key, args);
	}

	static MutableComponent empty() {
		return literal("");
	}

	/** The text with its translation and arguments filled in, siblings appended. */
	@Override
	String getString();

	/**
	 * Only %s is filled in; Minecraft's translatable text also takes %n$s positions and %%
	 * escapes.
	 */
	static String render(String key, Object[] args) {
		String format = Language.getInstance().getOrDefault(key);
		StringBuilder out = new StringBuilder();
		int next = 0;
		for (int i = 0; i < format.length(); i++) {
			char c = format.charAt(i);
			if (c == '%' && i + 1 < format.length() && format.charAt(i + 1) == 's') {
				Object arg = next < args.length ? args[next++] : "";
				out.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
				i++;
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}
}
