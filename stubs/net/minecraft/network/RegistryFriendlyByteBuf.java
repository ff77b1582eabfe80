// Stand-in for Minecraft's RegistryFriendlyByteBuf (not served here): only what biblioteca uses.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
