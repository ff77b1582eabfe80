// Stand-in for Minecraft's WorldDimensions (not served here): only what biblioteca uses.
package net.minecraft.world.level.levelgen;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.LevelStem;

public record WorldDimensions(Map<ResourceKey<LevelStem>, LevelStem> dimensions) {
	public Set<ResourceKey<Level>> levels() {
		return dimensions.keySet().stream().map(Registries::levelStemToLevel).collect(Collectors.toSet());
	}
}
