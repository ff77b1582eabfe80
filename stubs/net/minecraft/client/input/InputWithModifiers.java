// Stand-in for Minecraft's InputWithModifiers (not served here): the key or click that pressed a widget.
package net.minecraft.client.input;

public interface InputWithModifiers {
	int modifiers();
}
