// Stand-in for Minecraft's InteractionResult (not served here): named by a mixin only.
package net.minecraft.world;

public interface InteractionResult {
}
