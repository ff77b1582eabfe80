// Stand-in for Minecraft's Level (not served here): only what biblioteca uses, with a plain entity list.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
	public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
	public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_end"));

	private final ResourceKey<Level> dimension;
	private final boolean isClientSide;
	private final int minY;
	private final int height;
	protected final List<Entity> entities = new ArrayList<>();
	private long gameTime;

	protected Level(ResourceKey<Level> dimension, boolean isClientSide, int minY, int height) {
		this.dimension = dimension;
		this.isClientSide = isClientSide;
		this.minY = minY;
		this.height = height;
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	public boolean isClientSide() {
		return isClientSide;
	}

	@Override
	public int getMinY() {
		return minY;
	}

	@Override
	public int getHeight() {
		return height;
	}

	/**
	 * Stays at zero, since nothing here advances it, while the game's level counts up every tick.
	 */
	public long getGameTime() {
		return gameTime;
	}

	public boolean addFreshEntity(Entity entity) {
		return entities.add(entity);
	}

	@Override
	public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> selector) {
		List<Entity> out = new ArrayList<>();
		for (Entity entity : entities) {
			if (entity != except && entity.getBoundingBox().intersects(box) && selector.test(entity)) out.add(entity);
		}
		return out;
	}

	public <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> type, AABB box, Predicate<? super T> selector) {
		List<T> out = new ArrayList<>();
		getEntities(type, box, selector, out, Integer.MAX_VALUE);
		return out;
	}

	public <T extends Entity> void getEntities(EntityTypeTest<Entity, T> type, AABB box, Predicate<? super T> selector,
			List<? super T> output, int maxResults) {
		for (Entity entity : entities) {
			T typed = type.tryCast(entity);
			if (typed != null && output.size() < maxResults && entity.getBoundingBox().intersects(box) && selector.test(typed)) {
				output.add(typed);
			}
		}
	}

	// Blocks, fluids, weather and chunks are not simulated here: every position reads as empty air.
	@Override
	public BlockState getBlockState(BlockPos pos) {
		return Blocks.AIR.defaultBlockState();
	}

	@Override
	public FluidState getFluidState(BlockPos pos) {
		return FluidState.EMPTY;
	}

	@Override
	public BlockEntity getBlockEntity(BlockPos pos) {
		return null;
	}

	public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
		return false;
	}

	public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
		return false;
	}

	public void removeBlockEntity(BlockPos pos) {
	}

	/**
	 * True for any position, even outside the height range, while the game's level answers false
	 * where no chunk is loaded.
	 */
	public boolean isLoaded(BlockPos pos) {
		return true;
	}

	public boolean loadedAndEntityCanStandOnFace(BlockPos pos, Entity entity, Direction direction) {
		return false;
	}

	public boolean noBorderCollision(Entity entity, AABB box) {
		return true;
	}

	public float getRainLevel(float partialTick) {
		return 0.0F;
	}

	public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
		return new BlockPos(pos.getX(), minY, pos.getZ());
	}

	public int getHeight(Heightmap.Types type, int x, int z) {
		return minY;
	}

	public Biome.Precipitation getPrecipitationAt(BlockPos pos) {
		return Biome.Precipitation.NONE;
	}

	/**
	 * Builds a new chunk object on every call, so two calls for one chunk give different
	 * instances, while the game hands back the loaded chunk.
	 */
	public LevelChunk getChunk(int chunkX, int chunkZ) {
		return new LevelChunk(this, chunkX, chunkZ);
	}

	public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
	}
}
