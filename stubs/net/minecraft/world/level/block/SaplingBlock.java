// Stand-in for Minecraft's SaplingBlock (not served here): a mixin target only.
package net.minecraft.world.level.block;

public class SaplingBlock extends Block {
}
