// Stand-in for Minecraft's RandomSource (not served here): only what biblioteca uses.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	static RandomSource createThreadLocalInstance() {
		return createThreadLocalInstance(System.nanoTime());
	}

	static RandomSource createThreadLocalInstance(long seed) {
		Random random = new Random(seed);
		return new RandomSource() {
			@Override
			public int nextInt(int bound) {
				return random.nextInt(bound);
			}

			@Override
			public double nextDouble() {
				return random.nextDouble();
			}

			@Override
			public void setSeed(long newSeed) {
				random.setSeed(newSeed);
			}
		};
	}

	int nextInt(int bound);

	double nextDouble();

	void setSeed(long seed);
}
