// Stand-in for Minecraft's PacketListener (not served here): only what biblioteca uses.
package net.minecraft.network;

public interface PacketListener {
}
