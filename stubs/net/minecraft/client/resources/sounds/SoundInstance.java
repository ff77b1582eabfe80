// Stand-in for Minecraft's SoundInstance (not served here): only what biblioteca uses.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
	boolean isRelative();

	double getX();

	double getY();

	double getZ();
}
