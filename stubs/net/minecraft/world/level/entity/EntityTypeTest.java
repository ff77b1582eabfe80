// Stand-in for Minecraft's EntityTypeTest (not served here): only what biblioteca uses.
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {
	static <B, T extends B> EntityTypeTest<B, T> forClass(Class<T> type) {
		return base -> type.isInstance(base) ? type.cast(base) : null;
	}

	T tryCast(B base);
}
