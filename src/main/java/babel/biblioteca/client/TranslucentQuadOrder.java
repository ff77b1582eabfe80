/*
 * Holds a permutation of one section's quad indices plus each quad's squared distance from a
 * camera given relative to the section origin. Callers call update before reading, then walk
 * positions from zero with quad and distance, which yield quads far to near. writeQuad turns each
 * quad index into six indices for two triangles over its four vertices.
 */
package babel.biblioteca.client;

import com.mojang.blaze3d.vertex.CompactVectorArray;
import com.mojang.renderpearl.api.pipeline.IndexType;

import it.unimi.dsi.fastutil.ints.IntArrays;

import java.nio.ByteBuffer;

/**
 * Keeps one chunk section's translucent quads ordered far to near by centroid distance from the
 * camera. Distances are recomputed only when the camera moves, and the permutation is re-sorted
 * only when it is no longer in order; ties keep the original quad order.
 */
public final class TranslucentQuadOrder {
    private final CompactVectorArray centers;
    private final int[] order;
    private final double[] distances;
    /**
     * NaN never compares equal, so the first update always computes distances even for a camera at
     * the origin.
     */
    private double lastX = Double.NaN;
    private double lastY = Double.NaN;
    private double lastZ = Double.NaN;

    public TranslucentQuadOrder(CompactVectorArray centers) {
        this.centers = centers;
        order = new int[centers.size()];
        distances = new double[centers.size()];

        for (int quad = 0; quad < order.length; quad++) order[quad] = quad;
    }

    public void update(double relativeCameraX, double relativeCameraY, double relativeCameraZ) {
        if (relativeCameraX == lastX
                && relativeCameraY == lastY
                && relativeCameraZ == lastZ) {
            return;
        }

        lastX = relativeCameraX;
        lastY = relativeCameraY;
        lastZ = relativeCameraZ;

        for (int quad = 0; quad < order.length; quad++) {
            double dx = centers.getX(quad) - relativeCameraX;
            double dy = centers.getY(quad) - relativeCameraY;
            double dz = centers.getZ(quad) - relativeCameraZ;
            distances[quad] = dx * dx + dy * dy + dz * dz;
        }

        // When the camera moves slightly the old order is often still sorted, so this linear check
        // skips the full sort.
        for (int quad = 1; quad < order.length; quad++) {
            if (compare(order[quad - 1], order[quad]) > 0) {
                IntArrays.mergeSort(order, this::compare);
                return;
            }
        }
    }

    private int compare(int firstQuad, int secondQuad) {
        // Arguments are swapped so larger distances sort first; equal distances fall back to the
        // lower quad index, which keeps the result deterministic.
        int distanceOrder = Double.compare(distances[secondQuad], distances[firstQuad]);
        return distanceOrder != 0 ? distanceOrder : Integer.compare(firstQuad, secondQuad);
    }

    public int size() {
        return order.length;
    }

    public int quad(int position) {
        return order[position];
    }

    /**
     * The value is squared distance for the quad at this sorted position, so position zero is the
     * farthest quad.
     */
    public double distance(int position) {
        return distances[order[position]];
    }

    public static void writeQuad(ByteBuffer destination, IndexType indexType, int quad) {
        // Quad 3 uses vertices 12 to 15 and emits triangles 12, 13, 14 and 14, 15, 12.
        int first = quad * 4;

        if (indexType == IndexType.SHORT) {
            destination
                    .putShort((short) first)
                    .putShort((short) (first + 1))
                    .putShort((short) (first + 2));
            destination
                    .putShort((short) (first + 2))
                    .putShort((short) (first + 3))
                    .putShort((short) first);
            return;
        }

        destination
                .putInt(first)
                .putInt(first + 1)
                .putInt(first + 2);
        destination
                .putInt(first + 2)
                .putInt(first + 3)
                .putInt(first);
    }
}
