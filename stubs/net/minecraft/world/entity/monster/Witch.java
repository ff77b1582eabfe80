// Stand-in for Minecraft's Witch (not served here): a mixin target only.
package net.minecraft.world.entity.monster;

public class Witch {
}
