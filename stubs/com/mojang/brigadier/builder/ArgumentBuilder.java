// Stand-in for Brigadier's ArgumentBuilder (not served here): only what biblioteca uses.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
	Command<S> command;
	Predicate<S> requirement = source -> true;

	protected abstract T getThis();

	public abstract CommandNode<S> build();

	public T then(ArgumentBuilder<S, ?> argument) {
		// Brigadier builds the child right here; this stub defers it.
		arguments.add(argument);
		return getThis();
	}

	public T executes(Command<S> command) {
		this.command = command;
		return getThis();
	}

	public T requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return getThis();
	}

	// Children are built only with their parent, so a child builder changed after then() is still seen.
	<N extends CommandNode<S>> N withChildren(N node) {
		for (ArgumentBuilder<S, ?> argument : arguments) {
			node.addChild(argument.build());
		}
		return node;
	}
}
