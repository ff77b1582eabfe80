package babel.biblioteca.mixin;

import babel.biblioteca.LoopingLevel;
import babel.biblioteca.LoopingRegistry;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/// Hot read path. Revision validation keeps normal per-tick access free of registry lookups and synchronization while
/// preserving immediate reconfiguration behavior.
@Mixin(Level.class)
public abstract class LevelLoopingCacheMixin implements LoopingLevel {
    /**
     * Volatile, so a snapshot written by one thread is seen in full by others; the revision and
     * the flag travel together in one record.
     */
    @Unique
    private volatile LoopingLevel.Snapshot biblioteca$loopingSnapshot;

    @Override
    public boolean biblioteca$isLooping() {
        // The revision is read before the snapshot, so a change made during the uncached lookup is
        // detected on the next call.
        int revision = LoopingRegistry.revision();
        LoopingLevel.Snapshot snapshot = biblioteca$loopingSnapshot;
        if (snapshot != null && snapshot.revision() == revision) {
            return snapshot.looping();
        }
        // On a miss, the uncached registry query runs and its result is stored with the revision
        // read above. Racing threads may both recompute, but they store equivalent snapshots.
        boolean looping = LoopingRegistry.isLoopingUncached((Level) (Object) this);
        biblioteca$loopingSnapshot = new LoopingLevel.Snapshot(revision, looping);
        return looping;
    }
}
