// Stand-in for Minecraft's Blocks (not served here): only what biblioteca uses.
package net.minecraft.world.level.block;

public final class Blocks {
	public static final Block AIR = new Block();
	public static final Block BEDROCK = new Block();
	public static final Block MAGMA_BLOCK = new Block();

	private Blocks() {}
}
