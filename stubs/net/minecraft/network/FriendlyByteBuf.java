// Stand-in for Minecraft's FriendlyByteBuf (not served here): a growable byte buffer with VarInts and UTF-8 strings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
	private byte[] bytes = new byte[64];
	private int writerIndex;
	private int readerIndex;

	public FriendlyByteBuf writeByte(int value) {
		if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
		bytes[writerIndex++] = (byte) value;
		return this;
	}

	public byte readByte() {
		if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("No bytes left to read");
		return bytes[readerIndex++];
	}

	/** Seven bits a byte, low bits first; the top bit says another byte follows. */
	public FriendlyByteBuf writeVarInt(int value) {
		while ((value & ~0x7F) != 0) {
			writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		return writeByte(value);
	}

	public int readVarInt() {
		int value = 0;
		for (int shift = 0; shift < 35; shift += 7) {
			byte b = readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return value;
		}
		throw new IllegalStateException("VarInt too big");
	}

	/**
	 * No length cap here; Minecraft rejects strings over 32767 characters when writing or reading
	 * them.
	 */
	public FriendlyByteBuf writeUtf(String text) {
		byte[] utf = text.getBytes(StandardCharsets.UTF_8);
		writeVarInt(utf.length);
		for (byte b : utf) writeByte(b);
		return this;
	}

	public String readUtf() {
		int length = readVarInt();
		if (length < 0 || length > writerIndex - readerIndex) throw new IllegalStateException("Bad string length " + length);
		String text = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
		readerIndex += length;
		return text;
	}

	public int readableBytes() {
		return writerIndex - readerIndex;
	}
}
