// Stand-in for Minecraft's CommonComponents (not served here): only what biblioteca uses.
package net.minecraft.network.chat;

public final class CommonComponents {
	public static final Component GUI_DONE = Component.translatable("gui.done");
	public static final Component OPTION_ON = Component.translatable("options.on");
	public static final Component OPTION_OFF = Component.translatable("options.off");

	private CommonComponents() {}
}
