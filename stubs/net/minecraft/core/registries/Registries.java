// Stand-in for Minecraft's Registries (not served here): only what biblioteca uses.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.LevelStem;

public final class Registries {
	public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension"));
	public static final ResourceKey<Registry<LevelStem>> LEVEL_STEM = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension"));
	public static final ResourceKey<Registry<Identifier>> CUSTOM_STAT = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("custom_stat"));

	private Registries() {}

	public static ResourceKey<Level> levelStemToLevel(ResourceKey<LevelStem> key) {
		return ResourceKey.create(DIMENSION, key.identifier());
	}
}
