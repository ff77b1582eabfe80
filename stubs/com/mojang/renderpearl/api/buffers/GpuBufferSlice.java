// Stand-in for the renderer's GpuBufferSlice (not served here): mapping gives a plain ByteBuffer over the range.
package com.mojang.renderpearl.api.buffers;

import java.nio.ByteBuffer;

public record GpuBufferSlice(GpuBuffer buffer, long offset, long length) {
	public MappedView map(boolean read, boolean write) {
		return new MappedView(buffer.memory.slice((int) offset, (int) length));
	}

	public record MappedView(ByteBuffer data) implements AutoCloseable {
		@Override
		public void close() {
		}
	}
}
