// Stand-in for Minecraft's GrowingPlantHeadBlock (not served here): a mixin target only.
package net.minecraft.world.level.block;

public abstract class GrowingPlantHeadBlock extends Block {
}
