// Stand-in for Minecraft's LightChunk (not served here): only what biblioteca uses.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.BlockGetter;

public interface LightChunk extends BlockGetter {
}
