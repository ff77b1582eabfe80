// Stand-in for Minecraft's LevelExtractor (not served here): only what biblioteca uses.
package net.minecraft.client.renderer.extract;

public class LevelExtractor {
	/** Marks every section for a rebuild; nothing is drawn here. */
	public void allChanged() {
	}
}
