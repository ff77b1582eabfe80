package babel.biblioteca.client;

import babel.biblioteca.LoopingRegistry;
import babel.biblioteca.SeamPositions;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

/**
 * Client side sound placement for worlds that are really one slab of terrain repeated
 * vertically.
 */
public final class LoopingSounds {

    private LoopingSounds() {}

    /** Seam repetition period for sounds in the current world, or 0 when no sound should fold. */
    public static int period() {
        // The level is null before a world is loaded, so this guard keeps the menu screens and
        // loading from folding anything.
        ClientLevel level = Minecraft.getInstance().level;
        return level != null && LoopingRegistry.isLooping(level) ? level.getHeight() : 0;
    }

    /**
     * Fold a sound origin's {@code y} toward the camera, by the level height.
     * Non-looping levels (and worlds with no level yet) pass {@code y} through untouched.
     */
    public static double nearestY(double y) {
        int period = period();
        // Zero also covers a looping level of zero height, so foldToward is never called with a
        // zero period.
        if (period <= 0) return y;
        double cameraY = Minecraft.getInstance().gameRenderer.mainCamera().position().y;
        return SeamPositions.foldToward(y, cameraY, period);
    }

    /**
     * Fold a general 3D source toward {@code listener} on its vertical repetition. Returns
     * {@code source} itself when nothing moves.
     */
    public static Vec3 nearestPosition(Vec3 source, Vec3 listener) {
        int period = period();
        if (period <= 0) return source;

        double y = SeamPositions.foldToward(source.y, listener.y, period);
        // Returning the same instance when y is unchanged avoids an allocation and lets callers
        // detect "not moved" by identity.
        return y == source.y ? source : new Vec3(source.x, y, source.z);
    }

}
