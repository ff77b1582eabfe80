// Stand-in for Minecraft's LevelExtractor (not served here): only what biblioteca uses.
package net.minecraft.client.renderer.extract;

public class LevelExtractor {
	private int rebuilds;

	/** Marks every section for a rebuild. */
	public void allChanged() {
		rebuilds++;
	}

	public int rebuilds() {
		return rebuilds;
	}
}
