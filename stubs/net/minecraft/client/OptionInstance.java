// Stand-in for Minecraft's OptionInstance (not served here): a value and the listener told of each change.
package net.minecraft.client;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

public class OptionInstance<T> {
	private final Component caption;
	private final CaptionBasedToString<T> toString;
	private final Consumer<T> onValueUpdate;
	private T value;

	public OptionInstance(String captionKey, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString, ValueSet<T> values,
			T initialValue, Consumer<T> onValueUpdate) {
		this.caption = Component.translatable(captionKey);
		this.toString = toString;
		this.value = initialValue;
		this.onValueUpdate = onValueUpdate;
	}

	public static <T> TooltipSupplier<T> noTooltip() {
		return value -> null;
	}

	public T get() {
		return value;
	}

	/**
	 * Unlike Minecraft, there is no check against the value set, and the listener runs even when
	 * the value is unchanged.
	 */
	public void set(T newValue) {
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
	}

	public record IntRange(int minInclusive, int maxInclusive) implements ValueSet<Integer> {
	}
}
