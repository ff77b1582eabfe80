package babel.biblioteca.client;

import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.pipeline.IndexType;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.function.Predicate;

import net.minecraft.client.renderer.DynamicGpuData;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MappableRingBuffer;
import net.minecraft.core.SectionPos;
import net.minecraft.world.phys.Vec3;

/**
 * Distance ordered index buffers for the vertically repeated copies of translucent chunks.
 *
 * <p>
 * Every visible translucent section copy gets its own cached per-quad ordering, and all copies
 * are merged by centroid distance from the camera into freshly written index ranges in a ring
 * buffer. Draws that cannot be re-indexed keep their original buffers and take part in the merge
 * by section centre distance.
 */
public final class LoopingTranslucency implements AutoCloseable {
    /**
     * Ties in distance fall back to section coordinates so the merge order is deterministic from
     * frame to frame.
     */
    private static final Comparator<Cursor> FAR_FIRST = Comparator
            .comparingDouble(Cursor::distance)
            .reversed()
            .thenComparingInt(cursor -> cursor.info.x())
            .thenComparingInt(cursor -> cursor.info.y())
            .thenComparingInt(cursor -> cursor.info.z());

    private final Long2ObjectMap<CachedOrder> orders = new Long2ObjectOpenHashMap<>();
    private MappableRingBuffer indexBuffers;
    private boolean bufferUsed;

    private long generation;

    /**
     * Rebuilds {@code groups} in place from {@code infos}, re-ordering every draw accepted by
     * {@code visible} and dropping the rest. {@code sources} are the sort states keyed by the
     * section position folded back into {@code [minBuildHeight, minBuildHeight + period)}.
     */
    public void rebuild(
            List<DynamicGpuData.ChunkSectionInfo> infos,
            List<LevelRenderer.ChunkDrawGroup> groups,
            Long2ObjectMap<MeshData.SortState> sources,
            int minBuildHeight,
            int period,
            Vec3 simulationCamera,
            Predicate<DynamicGpuData.ChunkSectionInfo> visible) {
        // Every order touched below is stamped with this value, and anything left unstamped is
        // evicted at the end of the call.
        generation++;

        PriorityQueue<Cursor> cursors = new PriorityQueue<>(FAR_FIRST);
        int requiredBytes = 0;

        // First pass: collect every visible draw. Each gets a cursor (far first) and, where the
        // sort state matches the draw, a cached, up to date per-quad ordering; the byte budget
        // for the dynamic index buffer covers only those re-indexed draws.
        for (LevelRenderer.ChunkDrawGroup group : groups) {
            for (DynamicGpuData.IndexedDraw draw : group.draws()) {
                DynamicGpuData.ChunkSectionInfo info = infos.get(draw.baseInstance());

                if (draw.indexCount() == 0 || !visible.test(info)) {
                    continue;
                }

                // floorMod keeps the result in range for copies below minBuildHeight, e.g.
                // minBuildHeight -64, period 384, y -448 gives -64.
                int sourceY = Math.floorMod(info.y() - minBuildHeight, period) + minBuildHeight;
                MeshData.SortState source = sources.get(SectionPos.asLong(info.x() >> 4, sourceY >> 4, info.z() >> 4));
                CachedOrder order = null;

                // Six indices per quad must match the centroid count, and only single-instance
                // draws can be re-indexed, so any mismatch falls back to the original buffers.
                if (source != null && source.centroids().size() * 6 == draw.indexCount() && draw.instanceCount() == 1) {
                    // Each rendered copy keeps its own ordering, keyed by its rendered section position.
                    long key = SectionPos.asLong(info.x() >> 4, info.y() >> 4, info.z() >> 4);
                    order = orders.get(key);

                    // A new sort state for the same section replaces the cached ordering, because
                    // the old permutation refers to different quads.
                    if (order == null || order.state != source) {
                        order = new CachedOrder(source);
                        orders.put(key, order);
                    }

                    order.lastUsed = generation;
                    // Centroids are relative to the section origin.
                    order.quads.update(
                            simulationCamera.x - info.x(),
                            simulationCamera.y - info.y(),
                            simulationCamera.z - info.z());

                    // Exact arithmetic throws rather than wrapping if the total index size passes
                    // Integer.MAX_VALUE.
                    requiredBytes = Math.addExact(requiredBytes, Math.multiplyExact(draw.indexCount(), source.indexType().bytes));
                }

                cursors.add(new Cursor(group, draw, info, order, simulationCamera));
            }
        }

        List<LevelRenderer.ChunkDrawGroup> rebuilt = new ArrayList<>();

        // With no re-indexed draws nothing is mapped and the ring is not marked used, so endFrame
        // will not rotate it.
        if (requiredBytes > 0) {
            ensureCapacity(requiredBytes);
            GpuBufferSlice data = indexBuffers.currentBuffer().slice(0L, requiredBytes);

            try (GpuBufferSlice.MappedView mapped = data.map(false, true)) {
                merge(cursors, rebuilt, data, mapped.data().order(ByteOrder.nativeOrder()));
            }

            bufferUsed = true;
        } else {
            merge(cursors, rebuilt, null, null);
        }

        // The merge emits far first; reverse both the groups and the draws inside them.
        Collections.reverse(rebuilt);

        for (LevelRenderer.ChunkDrawGroup group : rebuilt) {
            Collections.reverse(group.draws());
        }

        groups.clear();
        groups.addAll(rebuilt);
        // This runs after the merge, so orders dropped here are never referenced by the emitted
        // draws.
        orders.long2ObjectEntrySet().removeIf(entry -> entry.getValue().lastUsed != generation);
    }

    /**
     * Repeatedly takes the farthest cursor and emits quads until another copy becomes farther,
     * interleaving copies quad by quad. mappedData is null only when no cursor has an order.
     */
    private static void merge(
            PriorityQueue<Cursor> cursors,
            List<LevelRenderer.ChunkDrawGroup> rebuilt,
            GpuBufferSlice data,
            ByteBuffer mappedData) {
        while (!cursors.isEmpty()) {
            Cursor cursor = cursors.remove();

            if (cursor.order == null) {
                append(rebuilt, cursor.group.vertexBuffer(), cursor.group.indexBuffer(), cursor.group.indexType(), cursor.draw);
                continue;
            }

            IndexType type = cursor.order.state.indexType();
            // The first index is the slice offset in units of the index size, so all re-indexed
            // draws share the single mapped slice.
            int first = mappedData.position() / type.bytes;
            int indexCount = 0;

            // Emit quads, far first, while this copy stays the farthest remaining one.
            do {
                TranslucentQuadOrder.writeQuad(mappedData, type, cursor.order.quads.quad(cursor.next));
                cursor.next++;
                indexCount += 6;
            } while (cursor.next < cursor.order.quads.size()
                    && (cursors.isEmpty() || FAR_FIRST.compare(cursor, cursors.peek()) <= 0));

            append(rebuilt, cursor.group.vertexBuffer(), data, type, new DynamicGpuData.IndexedDraw(
                    indexCount,
                    1,
                    first,
                    cursor.draw.baseVertex(),
                    cursor.draw.baseInstance()));

            // A partly emitted copy goes back into the queue with its next quad's distance as its
            // new key.
            if (cursor.next < cursor.order.quads.size()) {
                cursors.add(cursor);
            }
        }
    }

    private static void append(
            List<LevelRenderer.ChunkDrawGroup> groups,
            GpuBufferSlice vertices,
            GpuBufferSlice indices,
            IndexType type,
            DynamicGpuData.IndexedDraw draw) {
        // Consecutive draws sharing the vertex buffer, index buffer and index type are batched
        // into one group, so the merge order decides how many groups result.
        LevelRenderer.ChunkDrawGroup last = groups.isEmpty() ? null : groups.getLast();

        if (last == null
                || !last.vertexBuffer().equals(vertices)
                || !Objects.equals(last.indexBuffer(), indices)
                || last.indexType() != type) {
            last = new LevelRenderer.ChunkDrawGroup(vertices, indices, type, new ArrayList<>());
            groups.add(last);
        }

        last.draws().add(draw);
    }

    private void ensureCapacity(int requiredBytes) {
        // The buffer only grows, and it is replaced rather than resized, so earlier mappings never
        // survive a growth.
        if (indexBuffers != null && indexBuffers.size() >= requiredBytes) return;
        if (indexBuffers != null) indexBuffers.close();

        indexBuffers = new MappableRingBuffer(
                () -> "Biblioteca sorted translucent indices",
                GpuBuffer.USAGE_INDEX | GpuBuffer.USAGE_MAP_WRITE,
                Math.max(requiredBytes, 64 * 1024));
    }

    /** Rotates the index ring if it was used since the last call. */
    public void endFrame() {
        // Rotating only after a write keeps the ring from advancing on frames that never touched
        // it.
        if (bufferUsed && indexBuffers != null) indexBuffers.rotate();
        bufferUsed = false;
    }

    @Override
    public void close() {
        if (indexBuffers != null) {
            indexBuffers.close();
            indexBuffers = null;
        }

        orders.clear();
        bufferUsed = false;
    }

    private static final class CachedOrder {
        final MeshData.SortState state;
        final TranslucentQuadOrder quads;
        long lastUsed;

        CachedOrder(MeshData.SortState state) {
            this.state = state;
            quads = new TranslucentQuadOrder(state.centroids());
        }
    }

    private static final class Cursor {
        final LevelRenderer.ChunkDrawGroup group;
        final DynamicGpuData.IndexedDraw draw;
        final DynamicGpuData.ChunkSectionInfo info;
        final CachedOrder order;
        final double sectionDistance;
        int next;

        Cursor(
                LevelRenderer.ChunkDrawGroup group,
                DynamicGpuData.IndexedDraw draw,
                DynamicGpuData.ChunkSectionInfo info,
                CachedOrder order,
                Vec3 simulationCamera) {
            this.group = group;
            this.draw = draw;
            this.info = info;
            this.order = order;

            // Sections are 16 blocks wide, so +8 measures from the section centre; the result is a
            // squared distance, like the per-quad distances it is compared with.
            double x = info.x() + 8.0 - simulationCamera.x;
            double y = info.y() + 8.0 - simulationCamera.y;
            double z = info.z() + 8.0 - simulationCamera.z;
            sectionDistance = x * x + y * y + z * z;
        }

        double distance() {
            // A re-indexed copy ranks by its next unemitted quad, which only gets nearer as it
            // advances.
            return order == null ? sectionDistance : order.quads.distance(next);
        }
    }
}
