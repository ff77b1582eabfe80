// Stand-in for Minecraft's BeaconBlockEntity (not served here): only what biblioteca uses.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

public class BeaconBlockEntity extends BlockEntity implements BeaconBeamOwner {
	List<BeaconBeamOwner.Section> beamSections = new ArrayList<>();
	int levels;

	@Override
	public List<BeaconBeamOwner.Section> getBeamSections() {
		return beamSections;
	}
}
