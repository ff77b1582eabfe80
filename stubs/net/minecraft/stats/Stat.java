// Stand-in for Minecraft's Stat (not served here): only what biblioteca uses.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value, StatFormatter formatter) {
}
