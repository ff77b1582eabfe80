// Stand-in for Minecraft's Fluid (not served here): named by a tag only.
package net.minecraft.world.level.material;

public abstract class Fluid {
}
