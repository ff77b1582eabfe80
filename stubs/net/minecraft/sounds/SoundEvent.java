// Stand-in for Minecraft's SoundEvent (not served here): only what biblioteca uses.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
	/**
	 * Ignores volume; the game returns 16 × volume when volume exceeds 1.
	 */
	public float getRange(float volume) {
		return 16.0F;
	}
}
