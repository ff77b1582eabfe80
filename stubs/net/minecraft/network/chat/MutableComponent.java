// Stand-in for Minecraft's MutableComponent (not served here): only what biblioteca uses.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
	private final String literal;
	private final String key;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();

	MutableComponent(String literal, String key, Object[] args) {
		this.literal = literal;
		this.key = key;
		this.args = args;
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent append(String text) {
		return append(Component.literal(text));
	}

	@Override
	public String getString() {
		StringBuilder out = new StringBuilder(key == null ? literal : Component.render(key, args));
		siblings.forEach(sibling -> out.append(sibling.getString()));
		return out.toString();
	}

	/**
	 * Gives the rendered text; Minecraft's toString gives a debug form listing contents, style and
	 * siblings.
	 */
	@Override
	public String toString() {
		return getString();
	}
}
