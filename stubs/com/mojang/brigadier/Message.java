// Stand-in for Brigadier's Message (not served here): only what biblioteca uses.
package com.mojang.brigadier;

public interface Message {
	String getString();
}
