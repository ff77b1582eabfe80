// Stand-in for Brigadier's StringReader (not served here): only what biblioteca uses.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

public class StringReader implements ImmutableStringReader {
	private static final DynamicCommandExceptionType INVALID_BOOLEAN = new DynamicCommandExceptionType(
			found -> new LiteralMessage("Expected a boolean (true or false) but found " + found));

	private final String string;
	private int cursor;

	public StringReader(String string) {
		this.string = string;
	}

	@Override
	public String getString() {
		return string;
	}

	@Override
	public int getCursor() {
		return cursor;
	}

	public void setCursor(int cursor) {
		this.cursor = cursor;
	}

	public boolean canRead() {
		return cursor < string.length();
	}

	public char peek() {
		return string.charAt(cursor);
	}

	public void skip() {
		cursor++;
	}

	public String getRemaining() {
		return string.substring(cursor);
	}

	public String readUnquotedString() {
		int start = cursor;
		while (canRead() && isUnquotedChar(peek())) {
			skip();
		}
		return string.substring(start, cursor);
	}

	/**
	 * Reads only an unquoted word, unlike Brigadier's, which also accepts a quoted one and, on
	 * empty input, throws a separate expected-bool error instead of this one.
	 */
	public boolean readBoolean() throws CommandSyntaxException {
		int start = cursor;
		String word = readUnquotedString();
		return switch (word) {
			case "true" -> true;
			case "false" -> false;
			default -> {
				// The error points at the start of the bad word, not past it.
				cursor = start;
				String found = word.isEmpty() ? (canRead() ? "'" + peek() + "'" : "nothing") : "'" + word + "'";
				throw INVALID_BOOLEAN.createWithContext(this, found);
			}
		};
	}

	private static boolean isUnquotedChar(char c) {
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
				|| c == '_' || c == '-' || c == '.' || c == '+';
	}
}
