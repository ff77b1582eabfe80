// Stand-in for Minecraft's SoundSource (not served here): only what biblioteca uses.
package net.minecraft.sounds;

public enum SoundSource {
	MASTER, WEATHER
}
