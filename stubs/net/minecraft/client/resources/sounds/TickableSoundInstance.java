// Stand-in for Minecraft's TickableSoundInstance (not served here): only what biblioteca uses.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
}
