// Stand-in for Brigadier's LiteralCommandNode (not served here): only what biblioteca uses.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
	private final String literal;

	public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
		super(command, requirement);
		this.literal = literal;
	}

	@Override
	public String getName() {
		return literal;
	}

	// Only the whole word matches: "set" must not match the start of "settings".
	@Override
	public boolean parse(StringReader reader, Map<String, Object> arguments) {
		String input = reader.getString();
		int end = reader.getCursor() + literal.length();
		if (!input.startsWith(literal, reader.getCursor()) || end < input.length() && input.charAt(end) != ' ') {
			return false;
		}
		reader.setCursor(end);
		return true;
	}
}
