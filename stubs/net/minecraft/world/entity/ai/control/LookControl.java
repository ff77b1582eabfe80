// Stand-in for Minecraft's LookControl (not served here): a mixin target only.
package net.minecraft.world.entity.ai.control;

public class LookControl {
}
