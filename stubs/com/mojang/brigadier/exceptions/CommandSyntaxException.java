// Stand-in for Brigadier's CommandSyntaxException (not served here): only what biblioteca uses.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/**
 * Lacks Brigadier's getInput and getContext; the input and cursor show only through getMessage and
 * getCursor.
 */
public class CommandSyntaxException extends Exception {
	private static final int CONTEXT_LENGTH = 10;

	private final CommandExceptionType type;
	private final Message message;
	private final String input;
	private final int cursor;

	public CommandSyntaxException(CommandExceptionType type, Message message) {
		this(type, message, null, -1);
	}

	public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
		super(message.getString());
		this.type = type;
		this.message = message;
		this.input = input;
		this.cursor = cursor;
	}

	public CommandExceptionType getType() {
		return type;
	}

	public Message getRawMessage() {
		return message;
	}

	public int getCursor() {
		return cursor;
	}

	@Override
	public String getMessage() {
		if (input == null || cursor < 0) {
			return message.getString();
		}
		int from = Math.max(0, cursor - CONTEXT_LENGTH);
		return message.getString() + " at position " + cursor + ": " + (from > 0 ? "..." : "")
				+ input.substring(from, Math.min(cursor, input.length())) + "<--[HERE]";
	}
}
