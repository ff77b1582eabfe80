// Stand-in for Minecraft's Packet (not served here): only what biblioteca uses.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
