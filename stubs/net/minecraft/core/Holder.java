// Stand-in for Minecraft's Holder (not served here): only what biblioteca uses.
package net.minecraft.core;

public interface Holder<T> {
	T value();
}
