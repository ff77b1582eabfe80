package babel.biblioteca.client;

import babel.biblioteca.client.mixin.FrustumInvoker;

import net.minecraft.client.renderer.culling.Frustum;

/**
 * Per-thread flag marking frustum tests made for the twin pass, plus a helper that runs a single
 * cube test with the flag held.
 */
public final class SeamCull {

    /**
     * A thread-local flag lets frustum hooks called on this thread see whether a twin-pass test is
     * running, without passing a parameter.
     */
    private static final ThreadLocal<Boolean> IN_TWIN_TEST = ThreadLocal.withInitial(() -> Boolean.FALSE);

    private SeamCull() {}

    public static boolean inTwinTest() {
        return IN_TWIN_TEST.get();
    }

    /**
     * Enter and leave twin pass frustum testing on the current thread.
     */
    public static void enterTwinTest() {
        IN_TWIN_TEST.set(Boolean.TRUE);
    }

    public static void exitTwinTest() {
        IN_TWIN_TEST.set(Boolean.FALSE);
    }

    /**
     * Runs the frustum cube test with the twin-test flag held and returns whether its result is negative. May be
     * called from inside the twin pass that set the flag, so it does not clear it then.
     */
    public static boolean plainlyVisible(Frustum frustum, double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        // Already inside a twin pass: the caller owns the flag, so it must stay set after this
        // test returns.
        if (IN_TWIN_TEST.get()) {
            return ((FrustumInvoker) frustum).biblioteca$cubeInFrustum(minX, minY, minZ, maxX, maxY, maxZ) < 0;
        }

        IN_TWIN_TEST.set(Boolean.TRUE);

        try {
            return ((FrustumInvoker) frustum).biblioteca$cubeInFrustum(minX, minY, minZ, maxX, maxY, maxZ) < 0;
        } finally {
            // Cleared in finally so an exception thrown by the test cannot leave later tests on
            // this thread flagged.
            IN_TWIN_TEST.set(Boolean.FALSE);
        }
    }
}
