// Stand-in for Minecraft's ResourceKey (not served here): only what biblioteca uses.
package net.minecraft.resources;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
	/** Keys are interned, so a key made twice is the same instance, as in the game. */
	private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();

	private final Identifier registryName;
	private final Identifier identifier;

	private ResourceKey(Identifier registryName, Identifier identifier) {
		this.registryName = registryName;
		this.identifier = identifier;
	}

	@SuppressWarnings("unchecked")
	public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier identifier) {
		return (ResourceKey<T>) VALUES.computeIfAbsent(registry.identifier + " / " + identifier,
				key -> new ResourceKey<>(registry.identifier, identifier));
	}

	@SuppressWarnings("unchecked")
	public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier identifier) {
		return (ResourceKey<Registry<T>>) VALUES.computeIfAbsent("minecraft:root / " + identifier,
				key -> new ResourceKey<>(Identifier.withDefaultNamespace("root"), identifier));
	}

	public static <T> Codec<ResourceKey<T>> codec(ResourceKey<? extends Registry<T>> registry) {
		return Identifier.CODEC.xmap(id -> create(registry, id), ResourceKey::identifier);
	}

	public Identifier identifier() {
		return identifier;
	}

	@Override
	public String toString() {
		return "ResourceKey[" + registryName + " / " + identifier + "]";
	}
}
