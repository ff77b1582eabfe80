// Stand-in for Minecraft's ClientLevel (not served here): only what biblioteca uses.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
	public ClientLevel(ResourceKey<Level> dimension, int minY, int height) {
		super(dimension, true, minY, height);
	}

	@Override
	public List<Player> players() {
		return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
	}

	/**
	 * Nothing is marked for rebuilding here, unlike Minecraft.
	 */
	public void setBlocksDirty(BlockPos pos, BlockState oldState, BlockState newState) {
	}

	public void setSectionDirtyWithNeighbors(int sectionX, int sectionY, int sectionZ) {
	}

	/**
	 * No sound is played here.
	 */
	public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
	}
}
