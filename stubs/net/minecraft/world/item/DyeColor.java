// Stand-in for Minecraft's DyeColor (not served here): only what biblioteca uses.
package net.minecraft.world.item;

public enum DyeColor {
	WHITE(0xFFF9FFFE);

	private final int textureDiffuseColor;

	DyeColor(int textureDiffuseColor) {
		this.textureDiffuseColor = textureDiffuseColor;
	}

	public int getTextureDiffuseColor() {
		return textureDiffuseColor;
	}
}
