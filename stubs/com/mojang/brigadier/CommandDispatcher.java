// Stand-in for Brigadier's CommandDispatcher (not served here): only what biblioteca uses.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	private static final SimpleCommandExceptionType UNKNOWN =
			new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
	private static final SimpleCommandExceptionType INCOMPLETE =
			new SimpleCommandExceptionType(new LiteralMessage("Incomplete command: more arguments are expected"));
	private static final SimpleCommandExceptionType TRAILING =
			new SimpleCommandExceptionType(new LiteralMessage("Expected a space after the argument but found trailing text"));

	private final RootCommandNode<S> root = new RootCommandNode<>();

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	/**
	 * Parses and runs in one step, with no ParseResults, redirects or forks. On failure it throws
	 * the error of the branch that got furthest, with its own messages, where Brigadier throws the
	 * single child error or else an unknown command or unknown argument error.
	 */
	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		CommandNode<S> end = parse(root, new StringReader(input), source, arguments);
		return end.getCommand().run(new CommandContext<>(source, arguments));
	}

	// Returns the executable node where the input ends; on failure throws the error that got furthest.
	private CommandNode<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
			throws CommandSyntaxException {
		if (!reader.canRead()) {
			if (node.getCommand() == null) {
				throw INCOMPLETE.createWithContext(reader);
			}
			return node;
		}
		if (node != root) {
			if (reader.peek() != ' ') {
				throw TRAILING.createWithContext(reader);
			}
			reader.skip();
		}
		int start = reader.getCursor();
		CommandSyntaxException error = null;
		for (CommandNode<S> child : node.getChildren()) {
			if (!child.canUse(source)) {
				continue;
			}
			reader.setCursor(start);
			// Each branch parses into its own copy so a failed branch leaves no arguments behind.
			Map<String, Object> branch = new HashMap<>(arguments);
			try {
				if (child.parse(reader, branch)) {
					CommandNode<S> end = parse(child, reader, source, branch);
					arguments.putAll(branch);
					return end;
				}
			} catch (CommandSyntaxException e) {
				if (error == null || e.getCursor() > error.getCursor()) {
					error = e;
				}
			}
		}
		reader.setCursor(start);
		throw error != null ? error : UNKNOWN.createWithContext(reader);
	}
}
