// Stand-in for Brigadier's CommandExceptionType (not served here): only what biblioteca uses.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
