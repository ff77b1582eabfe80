// Stand-in for Minecraft's Illusioner (not served here): a mixin target only.
package net.minecraft.world.entity.monster.illager;

public class Illusioner {
}
