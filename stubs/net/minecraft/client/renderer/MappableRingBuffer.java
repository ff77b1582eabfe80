// Stand-in for Minecraft's MappableRingBuffer (not served here): a few buffers used in turn, one a frame.
package net.minecraft.client.renderer;

import com.mojang.renderpearl.api.buffers.GpuBuffer;

import java.util.function.Supplier;

public class MappableRingBuffer implements AutoCloseable {
	private static final int BUFFER_COUNT = 3;

	private final GpuBuffer[] buffers = new GpuBuffer[BUFFER_COUNT];
	private final int size;
	private int current;

	public MappableRingBuffer(Supplier<String> label, int usage, int size) {
		// The label and usage flags are ignored here.
		this.size = size;
		for (int i = 0; i < BUFFER_COUNT; i++) buffers[i] = new GpuBuffer(size);
	}

	public int size() {
		return size;
	}

	public GpuBuffer currentBuffer() {
		return buffers[current];
	}

	public void rotate() {
		current = (current + 1) % BUFFER_COUNT;
	}

	@Override
	public void close() {
		for (GpuBuffer buffer : buffers) buffer.close();
	}
}
