// Stand-in for Brigadier's CommandContext (not served here): only what biblioteca uses.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
	private final S source;
	private final Map<String, Object> arguments;

	public CommandContext(S source, Map<String, Object> arguments) {
		this.source = source;
		this.arguments = Map.copyOf(arguments);
	}

	public S getSource() {
		return source;
	}

	/**
	 * Unlike Brigadier's, a primitive class such as boolean.class fails instead of being wrapped.
	 */
	public <V> V getArgument(String name, Class<V> clazz) {
		Object value = arguments.get(name);
		if (value == null) {
			throw new IllegalArgumentException("No argument named '" + name + "' on this command");
		}
		if (!clazz.isInstance(value)) {
			throw new IllegalArgumentException("Argument '" + name + "' is a " + value.getClass().getName()
					+ ", not a " + clazz.getName());
		}
		return clazz.cast(value);
	}
}
