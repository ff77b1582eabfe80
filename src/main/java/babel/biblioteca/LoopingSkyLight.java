package babel.biblioteca;

import net.minecraft.core.SectionPos;

/**
 * Duck interface for the sky light engine, giving access to the sky-light
 * update handling used for Y-looping.
 */
public interface LoopingSkyLight {
	/** Whether there is sky-light work to do. */
	boolean biblioteca$hasSkyWork();

	/** Prepares the sky-light queues for one lighting pass. */
	void biblioteca$prepareSkyUpdates();

	/** Whether the sky-light section counts as empty. */
	boolean biblioteca$skySectionEmpty(SectionPos sectionPos, boolean defaultEmpty);
}
