// Stand-in for Minecraft's Registry (not served here): only what biblioteca uses.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
	Set<ResourceKey<T>> registryKeySet();

	/** Adds the value under the id; used at mod init. */
	void registerValue(Identifier id, T value);

	static <T> T register(Registry<? super T> registry, Identifier id, T value) {
		@SuppressWarnings("unchecked") Registry<T> typed = (Registry<T>) registry;
		typed.registerValue(id, value);
		return value;
	}
}
