// Stand-in for Brigadier's ImmutableStringReader (not served here): only what biblioteca uses.
package com.mojang.brigadier;

public interface ImmutableStringReader {
	String getString();

	int getCursor();
}
