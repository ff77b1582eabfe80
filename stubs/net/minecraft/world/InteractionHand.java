// Stand-in for Minecraft's InteractionHand (not served here): named by a mixin only.
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND, OFF_HAND
}
