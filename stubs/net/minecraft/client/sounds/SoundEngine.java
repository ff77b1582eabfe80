// Stand-in for Minecraft's SoundEngine (not served here): a mixin target only.
package net.minecraft.client.sounds;

public class SoundEngine {
}
