package babel.biblioteca.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the vertical range visible around the camera into one slice per repeated copy of the
 * level, each clipped to the level's own height range.
 */
public final class LoopingWeather {

    private LoopingWeather() {}

    public static List<Slice> visibleSlices(int simulationY, int range, int minBuildHeight, int period) {
        // A non-positive range or period yields no slices, which also avoids division by zero in
        // floorDiv.
        if (range <= 0 || period <= 0) return List.of();

        int maxBuildHeight = minBuildHeight + period;
        int minVisibleY = simulationY - range;
        int maxVisibleY = simulationY + range;
        int first = Math.floorDiv(minVisibleY - minBuildHeight, period);
        // The minus one makes maxVisibleY exclusive, so a range ending exactly on a copy boundary
        // adds no empty slice.
        int last = Math.floorDiv(maxVisibleY - 1 - minBuildHeight, period);
        List<Slice> out = new ArrayList<>(last - first + 1);

        for (int index = first; index <= last; index++) {
            int offset = index * period;
            out.add(new Slice(
                    Math.max(minVisibleY - offset, minBuildHeight),
                    Math.min(maxVisibleY - offset, maxBuildHeight),
                    Math.max(minBuildHeight, Math.min(simulationY - offset, maxBuildHeight - 1)),
                    offset));
        }

        return out;
    }

    /** One vertical copy of the current level, already clipped to its visible range. */
    public record Slice(int minY, int maxY, int cameraY, int offsetY) {

        public int bottomY(int terrainHeight) {
            // Terrain height is in level coordinates, so it is clamped to the slice before being
            // shifted by the copy's offset.
            return Math.max(minY, terrainHeight) + offsetY;
        }

        public int topY() {
            return maxY + offsetY;
        }
    }
}
