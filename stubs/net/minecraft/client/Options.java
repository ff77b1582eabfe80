// Stand-in for Minecraft's Options (not served here): only what biblioteca uses.
package net.minecraft.client;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ParticleStatus;

public class Options {
	private final OptionInstance<ParticleStatus> particles = new OptionInstance<>("options.particles", OptionInstance.noTooltip(),
			(caption, value) -> Component.literal(value.name()), null, ParticleStatus.ALL, value -> {});
	private final OptionInstance<Integer> weatherRadius = new OptionInstance<>("options.weatherRadius", OptionInstance.noTooltip(),
			Options::genericValueLabel, new OptionInstance.IntRange(3, 10), 10, value -> {});

	public static Component genericValueLabel(Component caption, int value) {
		return Component.translatable("options.generic_value", caption, Component.literal(Integer.toString(value)));
	}

	public OptionInstance<ParticleStatus> particles() {
		return particles;
	}

	public OptionInstance<Integer> weatherRadius() {
		return weatherRadius;
	}

	/**
	 * Fixed at 12 here; Minecraft derives it from the render distance option and the server's
	 * limit.
	 */
	public int getEffectiveRenderDistance() {
		return 12;
	}
}
