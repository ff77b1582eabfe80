// Stand-in for Minecraft's BlockEntity (not served here): only what biblioteca uses.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
