// Stand-in for Minecraft's StreamEncoder (not served here): only what biblioteca uses.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
	void encode(O output, T value);
}
