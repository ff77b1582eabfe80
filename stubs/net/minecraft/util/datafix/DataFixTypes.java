// Stand-in for Minecraft's DataFixTypes (not served here): named by SavedDataType only.
package net.minecraft.util.datafix;

public enum DataFixTypes {
	SAVED_DATA_COMMAND_STORAGE
}
