// Stand-in for Blaze3D's MeshData (not served here): only what biblioteca uses.
package com.mojang.blaze3d.vertex;

import com.mojang.renderpearl.api.pipeline.IndexType;

public class MeshData {
	public record SortState(CompactVectorArray centroids, IndexType indexType) {
	}
}
