// Stand-in for Minecraft's CrossbowItem (not served here): a mixin target only.
package net.minecraft.world.item;

public class CrossbowItem {
}
