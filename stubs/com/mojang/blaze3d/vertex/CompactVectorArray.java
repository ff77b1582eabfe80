// Stand-in for Blaze3D's CompactVectorArray (not served here): packed float vectors.
package com.mojang.blaze3d.vertex;

public class CompactVectorArray {
	private final float[] contents;

	public CompactVectorArray(int count) {
		contents = new float[count * 3];
	}

	public void set(int index, float x, float y, float z) {
		contents[index * 3] = x;
		contents[index * 3 + 1] = y;
		contents[index * 3 + 2] = z;
	}

	public int size() {
		return contents.length / 3;
	}

	public float getX(int index) {
		return contents[index * 3];
	}

	public float getY(int index) {
		return contents[index * 3 + 1];
	}

	public float getZ(int index) {
		return contents[index * 3 + 2];
	}
}
