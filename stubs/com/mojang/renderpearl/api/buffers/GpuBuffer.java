// Stand-in for the renderer's GpuBuffer (not served here): a buffer held in plain memory.
package com.mojang.renderpearl.api.buffers;

import java.nio.ByteBuffer;

public class GpuBuffer implements AutoCloseable {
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
