/*
 * Generated setters for a beacon's beam sections and pyramid level. The beacon tick mixin uses
 * them to replace what the original tick computed.
 */
package babel.biblioteca.mixin;

import java.util.List;

import net.minecraft.world.level.block.entity.BeaconBeamOwner;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the beacon's beam sections and pyramid level for writing.
 */
@Mixin(BeaconBlockEntity.class)
public interface BeaconBlockEntityAccessor {

    /**
     * Replaces the whole list reference; reads go through getBeamSections.
     */
    @Accessor("beamSections")
    void biblioteca$setBeamSections(List<BeaconBeamOwner.Section> sections);

    @Accessor("levels")
    void biblioteca$setLevels(int levels);
}
