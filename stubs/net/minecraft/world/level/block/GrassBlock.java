// Stand-in for Minecraft's GrassBlock (not served here): a mixin target only.
package net.minecraft.world.level.block;

public class GrassBlock extends Block {
}
