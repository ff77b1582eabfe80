// Stand-in for Minecraft's Entity (not served here): only what biblioteca uses.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
	public double yo;
	public double yOld;
	private final EntityType<?> type;
	private Level level;
	private Vec3 position = Vec3.ZERO;
	private AABB boundingBox;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		setPos(0, 0, 0);
	}

	public Level level() {
		return level;
	}

	public EntityType<?> getType() {
		return type;
	}

	public void setPos(double x, double y, double z) {
		setPosRaw(x, y, z);
		float half = type.getWidth() / 2;
		setBoundingBox(new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half));
	}

	public void setPosRaw(double x, double y, double z) {
		position = new Vec3(x, y, z);
	}

	public Vec3 position() {
		return position;
	}

	public double getX() {
		return position.x;
	}

	public double getY() {
		return position.y;
	}

	public double getY(double scale) {
		return position.y + getBbHeight() * scale;
	}

	public double getZ() {
		return position.z;
	}

	public float getBbHeight() {
		return type.getHeight();
	}

	/**
	 * This is a fixed 0.85 of the height for every type, whereas the game takes eye height from
	 * the entity's dimensions, 1.62 for a player.
	 */
	public float getEyeHeight() {
		return type.getHeight() * 0.85F;
	}

	public double getEyeY() {
		return position.y + getEyeHeight();
	}

	public Vec3 getEyePosition() {
		return new Vec3(position.x, getEyeY(), position.z);
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(position);
	}

	public AABB getBoundingBox() {
		return boundingBox;
	}

	public void setBoundingBox(AABB box) {
		boundingBox = box;
	}

	/**
	 * Always north here, while the game's Entity derives facing from its yaw.
	 */
	public Direction getDirection() {
		return Direction.NORTH;
	}

	public Entity getRootVehicle() {
		return this;
	}

	public boolean isSpectator() {
		return false;
	}

	public boolean canBeCollidedWith(Entity other) {
		return false;
	}

	public boolean canCollideWith(Entity other) {
		return other.canBeCollidedWith(this);
	}

	public boolean shouldRenderAtSqrDistance(double distance) {
		return distance < 4096.0;
	}
}
