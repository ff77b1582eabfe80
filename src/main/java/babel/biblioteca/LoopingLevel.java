package babel.biblioteca;

/**
 * Per-level looping flag cache.
 *
 * <p>{@link Snapshot} pairs the looping flag with the registry revision it
 * belongs to.</p>
 */
public interface LoopingLevel {
	boolean biblioteca$isLooping();

	/**
	 * A snapshot is stale once its revision differs from LoopingRegistry.revision().
	 */
	record Snapshot(int revision, boolean looping) {}
}
