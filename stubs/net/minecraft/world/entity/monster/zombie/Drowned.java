// Stand-in for Minecraft's Drowned (not served here): a mixin target only.
package net.minecraft.world.entity.monster.zombie;

public class Drowned {
}
