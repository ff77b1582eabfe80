// Stand-in for Minecraft's OptionInstance (not served here): a value, its range and its listener.
package net.minecraft.client;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

public class OptionInstance<T> {
	private final Component caption;
	private final CaptionBasedToString<T> toString;
	private final ValueSet<T> values;
	private final Consumer<T> onValueUpdate;
	private T value;

	public OptionInstance(String captionKey, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString, ValueSet<T> values,
			T initialValue, Consumer<T> onValueUpdate) {
		this.caption = Component.translatable(captionKey);
		this.toString = toString;
		this.values = values;
		this.value = initialValue;
		this.onValueUpdate = onValueUpdate;
	}

	public static <T> TooltipSupplier<T> noTooltip() {
		return value -> null;
	}

	public T get() {
		return value;
	}

	/** Stores a value the range accepts and tells the listener; others are refused. */
	public void set(T newValue) {
		if (values != null && !values.validValue(newValue)) throw new IllegalArgumentException("Out of range: " + newValue);
		value = newValue;
		onValueUpdate.accept(newValue);
	}

	public Component getMessage() {
		return toString.toString(caption, value);
	}

	@FunctionalInterface
	public interface TooltipSupplier<T> {
		Tooltip apply(T value);
	}

	@FunctionalInterface
	public interface CaptionBasedToString<T> {
		Component toString(Component caption, T value);
	}

	public interface ValueSet<T> {
		boolean validValue(T value);
	}

	public record IntRange(int minInclusive, int maxInclusive) implements ValueSet<Integer> {
		@Override
		public boolean validValue(Integer value) {
			return value >= minInclusive && value <= maxInclusive;
		}
	}
}
