// Stand-in for Minecraft's BambooStalkBlock (not served here): a mixin target only.
package net.minecraft.world.level.block;

public class BambooStalkBlock extends Block {
}
