// Stand-in for the renderer's GpuBuffer (not served here): a buffer held in plain memory.
package com.mojang.renderpearl.api.buffers;

import java.nio.ByteBuffer;

public class GpuBuffer implements AutoCloseable {
	public static final int USAGE_MAP_WRITE = 2;
	public static final int USAGE_INDEX = 64;

	final ByteBuffer memory;

	public GpuBuffer(int size) {
		memory = ByteBuffer.allocate(size);
	}

	public long size() {
		return memory.capacity();
	}

	public GpuBufferSlice slice(long offset, long length) {
		return new GpuBufferSlice(this, offset, length);
	}

	@Override
	public void close() {
	}
}
