/*
 * Covers translucent quad sorting. TranslucentQuadOrder sorts quad centres from far to near as
 * seen from a camera and writes six indices per quad. LoopingTranslucency.rebuild merges each
 * section with its copy one period away into a single far-to-near order, writes the result into a
 * fresh index ring, and splits draw groups around sections it cannot sort. The inputs are built by
 * hand from simple vertex and buffer types, so every expected index and offset can be traced.
 */
package babel.biblioteca.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.CompactVectorArray;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.pipeline.IndexType;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.DynamicGpuData.ChunkSectionInfo;
import net.minecraft.client.renderer.DynamicGpuData.IndexedDraw;
import net.minecraft.client.renderer.LevelRenderer.ChunkDrawGroup;
import net.minecraft.core.SectionPos;
import net.minecraft.world.phys.Vec3;

class TranslucencyTest {
	@Test
	void quadsFarToNearWithTiesInQuadOrder() {
		CompactVectorArray centers = new CompactVectorArray(4);
		centers.set(0, 0, 0, 1);
		centers.set(1, 0, 0, 5);
		centers.set(2, 0, 0, 3);
		centers.set(3, 0, 0, 5);
		TranslucentQuadOrder order = new TranslucentQuadOrder(centers);

		order.update(0, 0, 0);
		// Seen from the origin, the squared distances are 1, 25, 9 and 25. Quads 1 and 3 tie at 25
		// and keep their quad order, followed by quad 2 and then quad 0; distance(0) belongs to
		// the first and farthest quad, 5 squared being 25.
		assertArrayEquals(new int[] {1, 3, 2, 0}, quads(order));
		assertEquals(25.0, order.distance(0));
		order.update(0, 0, 6);
		// From z 6 the squared distances become 25, 1, 9 and 1, so quad 0 comes first and the tie
		// between quads 1 and 3 again keeps quad order.
		assertArrayEquals(new int[] {0, 2, 1, 3}, quads(order));
	}

	private static int[] quads(TranslucentQuadOrder order) {
		int[] out = new int[order.size()];
		for (int i = 0; i < out.length; i++) out[i] = order.quad(i);
		return out;
	}

	@Test
	void writeQuadShortAndInt() {
		ByteBuffer shorts = ByteBuffer.allocate(12);
		TranslucentQuadOrder.writeQuad(shorts, IndexType.SHORT, 3);
		// flip limits the view to the 12 bytes that were written.
		ShortBuffer s = shorts.flip().asShortBuffer();
		short[] written = new short[6];
		s.get(written);
		// Quad 3 starts at vertex 12, with four vertices per quad, and is written as two
		// triangles: 12 13 14 and 14 15 12.
		assertArrayEquals(new short[] {12, 13, 14, 14, 15, 12}, written);

		// The same six indices written as ints take 24 bytes.
		ByteBuffer ints = ByteBuffer.allocate(24);
		TranslucentQuadOrder.writeQuad(ints, IndexType.INT, 3);
		int[] writtenInts = new int[6];
		ints.flip().asIntBuffer().get(writtenInts);
		assertArrayEquals(new int[] {12, 13, 14, 14, 15, 12}, writtenInts);
	}

	@Test
	void rebuildInterleavesCopiesFarToNear() {
		// Two quads 12 blocks apart in the top section (Y 304); its copy is one period down at Y -80.
		CompactVectorArray centroids = new CompactVectorArray(2);
		centroids.set(0, 8, 2, 8);
		centroids.set(1, 8, 14, 8);
		MeshData.SortState state = new MeshData.SortState(centroids, IndexType.SHORT);
		Long2ObjectOpenHashMap<MeshData.SortState> sources = new Long2ObjectOpenHashMap<>();
		// Section Y 19 covers blocks 304 to 319, the top section of a world starting at -64 with
		// height 384; the centroids are offsets inside the section, so quad 0 sits at Y 306 and
		// quad 1 at Y 318.
		sources.put(SectionPos.asLong(0, 19, 0), state);
		// A two-quad state for a one-quad draw does not match it; the section at Y 688 is not visible.
		sources.put(SectionPos.asLong(1, 19, 0), state);

		GpuBufferSlice vertices = new GpuBuffer(64).slice(0, 64);
		GpuBufferSlice indices = new GpuBuffer(64).slice(0, 64);
		GpuBufferSlice otherVertices = new GpuBuffer(64).slice(0, 64);
		GpuBufferSlice otherIndices = new GpuBuffer(64).slice(0, 64);
		// The last argument of each IndexedDraw indexes this list. Entry 0 is the top section and
		// 1 its copy; 2 is the section at x 16, whose draw has only one quad; 3 has visibility 0,
		// and its draw is dropped from the result.
		List<ChunkSectionInfo> infos = List.of(new ChunkSectionInfo(0, 304, 0, 1), new ChunkSectionInfo(0, -80, 0, 1),
				new ChunkSectionInfo(16, 304, 0, 1), new ChunkSectionInfo(0, 688, 0, 0));
		IndexedDraw unmatched = new IndexedDraw(6, 1, 0, 0, 2);
		List<ChunkDrawGroup> groups = new ArrayList<>(List.of(
				new ChunkDrawGroup(vertices, indices, IndexType.SHORT,
						List.of(new IndexedDraw(12, 1, 0, 0, 0), new IndexedDraw(12, 1, 0, 0, 1), new IndexedDraw(12, 1, 0, 0, 3))),
				new ChunkDrawGroup(otherVertices, otherIndices, IndexType.SHORT, List.of(unmatched))));

		// From Y 117 the quads lie at distances 201 (copy 0, quad 1), 195 (copy 1, quad 0), 189 (copy 0,
		// quad 0) and 183 (copy 1, quad 1); the unmatched section's centre lies between 201 and 195.
		new LoopingTranslucency().rebuild(infos, groups, sources, -64, 384, new Vec3(8, 117, 8), info -> info.visibility() > 0);

		// The unmatched section's centre falls between the farthest quad (201) and the next one
		// (195). The sorted draws therefore split around it: the far quad forms a group of its
		// own, the three nearer ones form another, and all of them read a new ring buffer instead
		// of the original index buffer.
		GpuBufferSlice ring = groups.getFirst().indexBuffer();
		assertNotEquals(indices, ring);
		// The groups come back near first.
		assertEquals(List.of(
				new ChunkDrawGroup(vertices, ring, IndexType.SHORT,
						List.of(new IndexedDraw(6, 1, 18, 0, 1), new IndexedDraw(6, 1, 12, 0, 0), new IndexedDraw(6, 1, 6, 0, 1))),
				new ChunkDrawGroup(otherVertices, otherIndices, IndexType.SHORT, List.of(unmatched)),
				new ChunkDrawGroup(vertices, ring, IndexType.SHORT, List.of(new IndexedDraw(6, 1, 0, 0, 0)))), groups);

		short[] written = new short[24];
		ring.map(true, false).data().order(ByteOrder.nativeOrder()).asShortBuffer().get(written);
		// The ring holds the quads from far to near, six indices each: quad 1 (vertices 4 to 7) at
		// 201, quad 0 at 195 and at 189, and quad 1 at 183. The draws above point into the ring at
		// offsets 0, 6, 12 and 18 in that same order.
		assertArrayEquals(new short[] {4, 5, 6, 6, 7, 4, 0, 1, 2, 2, 3, 0, 0, 1, 2, 2, 3, 0, 4, 5, 6, 6, 7, 4}, written);
	}
}
