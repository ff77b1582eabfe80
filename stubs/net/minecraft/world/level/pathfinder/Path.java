// Stand-in for Minecraft's Path (not served here): only what biblioteca uses.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public class Path {
	private final BlockPos next;

	public Path(BlockPos next) {
		this.next = next;
	}

	public BlockPos getNextNodePos() {
		return next;
	}
}
