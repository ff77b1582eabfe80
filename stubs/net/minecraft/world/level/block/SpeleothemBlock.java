// Stand-in for Minecraft's SpeleothemBlock (not served here): a mixin target only.
package net.minecraft.world.level.block;

public class SpeleothemBlock extends Block {
}
