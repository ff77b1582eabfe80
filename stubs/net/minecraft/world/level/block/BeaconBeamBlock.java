// Stand-in for Minecraft's BeaconBeamBlock (not served here): only what biblioteca uses.
package net.minecraft.world.level.block;

import net.minecraft.world.item.DyeColor;

public interface BeaconBeamBlock {
	DyeColor getColor();
}
