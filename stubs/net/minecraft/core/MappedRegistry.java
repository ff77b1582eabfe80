// Stand-in for Minecraft's MappedRegistry (not served here): a plain registry backed by a map.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<Identifier, T> values = new LinkedHashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	@Override
	public Set<ResourceKey<T>> registryKeySet() {
		return values.keySet().stream().map(id -> ResourceKey.create(key, id)).collect(Collectors.toSet());
	}

	/**
	 * No freeze check here; Minecraft's registry throws on registration once it is frozen after
	 * bootstrap.
	 */
	@Override
	public void registerValue(Identifier id, T value) {
		if (values.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration: " + id);
	}
}
