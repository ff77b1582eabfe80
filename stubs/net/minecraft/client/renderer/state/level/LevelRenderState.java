// Stand-in for Minecraft's LevelRenderState (not served here): only what biblioteca uses.
package net.minecraft.client.renderer.state.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;

public class LevelRenderState {
	public final CameraRenderState cameraRenderState = new CameraRenderState();
	public final List<BlockEntityRenderState> blockEntityRenderStates = new ArrayList<>();
}
