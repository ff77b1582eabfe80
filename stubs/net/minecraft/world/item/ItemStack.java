// Stand-in for Minecraft's ItemStack (not served here): named by a mixin only.
package net.minecraft.world.item;

public class ItemStack {
}
