// Stand-in for Minecraft's Orientation (not served here): only what biblioteca uses.
package net.minecraft.world.level.redstone;

public class Orientation {
}
