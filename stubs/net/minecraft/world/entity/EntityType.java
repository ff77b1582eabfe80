// Stand-in for Minecraft's EntityType (not served here): a type and its box size.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
	public static final EntityType<Entity> PLAYER = new EntityType<>(0.6F, 1.8F);

	private final float width;
	private final float height;

	public EntityType(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
