// Stand-in for Brigadier's CommandNode (not served here): only what biblioteca uses.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private final Predicate<S> requirement;
	private Command<S> command;

	protected CommandNode(Command<S> command, Predicate<S> requirement) {
		this.command = command;
		this.requirement = requirement;
	}

	public abstract String getName();

	// Reads this node's word at the reader's cursor: false if it is not this literal, throws if the argument is invalid.
	public abstract boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;

	public Command<S> getCommand() {
		return command;
	}

	public boolean canUse(S source) {
		return requirement.test(source);
	}

	// Literals come before arguments so an exact word wins over an argument that would also accept it.
	public List<CommandNode<S>> getChildren() {
		return children.values().stream()
				.sorted(Comparator.comparing(child -> !(child instanceof LiteralCommandNode)))
				.toList();
	}

	// A child with a name already present is merged into the existing one, as a second registration extends the first.
	public void addChild(CommandNode<S> node) {
		// Unlike Brigadier, which throws when a RootCommandNode is added as a child, this stub
		// accepts it.
		CommandNode<S> existing = children.putIfAbsent(node.getName(), node);
		if (existing == null) {
			return;
		}
		if (node.command != null) {
			existing.command = node.command;
		}
		for (CommandNode<S> child : node.children.values()) {
			existing.addChild(child);
		}
	}
}
