package babel.biblioteca.mixin;

import it.unimi.dsi.fastutil.longs.LongSet;

import net.minecraft.world.level.chunk.DataLayer;
import net.minecraft.world.level.lighting.LayerLightSectionStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/// Internal access to vanilla's light section storage and its data layers.
@Mixin(LayerLightSectionStorage.class)
public interface LightStorageAccessor {
    /**
     * These invokers call the private storage methods directly. Section arguments are packed
     * section longs; pos arguments are packed block longs.
     */
    @Invoker("storingLightForSection") boolean biblioteca$stores(long section);
    @Invoker("getStoredLevel") int biblioteca$get(long pos);
    @Invoker("setStoredLevel") void biblioteca$set(long pos, int value);
    @Invoker("getDataLayerToWrite") DataLayer biblioteca$writable(long section);
    /**
     * Sets the empty status of a section directly, the same status the engine's
     * updateSectionStatus hook adjusts.
     */
    @Invoker("updateSectionStatus") void biblioteca$sectionStatus(long section, boolean empty);
    @Invoker("queueSectionData") void biblioteca$queue(long section, DataLayer layer);
    /**
     * Marks the section holding this packed position, and its neighbours, as changed for the next
     * update.
     */
    @Invoker("markSectionAndNeighborsAsAffected") void biblioteca$dirty(long pos);
    /** The columns whose light is on, as section longs at y 0; the live set. */
    @Accessor("columnsWithSources") LongSet biblioteca$litColumns();
}
