// Stand-in for Minecraft's BeaconRenderState (not served here): only what biblioteca uses.
package net.minecraft.client.renderer.blockentity.state;

import java.util.ArrayList;
import java.util.List;

public class BeaconRenderState extends BlockEntityRenderState {
	public final List<Section> sections = new ArrayList<>();
	public float animationTime;
	public float beamRadiusScale = 1.0F;

	public record Section(int color, int height) {
	}
}
