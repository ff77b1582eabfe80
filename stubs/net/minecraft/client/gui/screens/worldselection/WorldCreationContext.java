// Stand-in for Minecraft's WorldCreationContext (not served here): the dimensions a new world would have.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.core.Registry;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.WorldDimensions;

public record WorldCreationContext(Registry<LevelStem> datapackDimensions, WorldDimensions selectedDimensions) {
}
