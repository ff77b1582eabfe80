// Stand-in for Minecraft's BeaconRenderer (not served here): only what biblioteca uses.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;

public class BeaconRenderer {
	public static final Identifier BEAM_LOCATION = Identifier.withDefaultNamespace("textures/entity/beacon_beam.png");

	/**
	 * Submits nothing here; Minecraft queues the beam's geometry.
	 */
	public static void submitBeaconBeam(PoseStack poseStack, SubmitNodeCollector collector, Identifier texture, float beamRadius,
			float animationTime, int beamStart, int height, int color, float solidRadius, float glowRadius) {
	}
}
