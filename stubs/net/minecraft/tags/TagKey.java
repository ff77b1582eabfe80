// Stand-in for Minecraft's TagKey (not served here): only what biblioteca uses.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location) {
}
