// Stand-in for Minecraft's BuiltInRegistries (not served here): only what biblioteca uses.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;

public final class BuiltInRegistries {
	public static final Registry<Identifier> CUSTOM_STAT = new MappedRegistry<>(Registries.CUSTOM_STAT);

	private BuiltInRegistries() {}
}
