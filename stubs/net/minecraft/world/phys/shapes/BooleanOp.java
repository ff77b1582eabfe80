// Stand-in for Minecraft's BooleanOp (not served here): only what biblioteca uses.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
	BooleanOp AND = (first, second) -> first && second;

	boolean apply(boolean first, boolean second);
}
