// Stand-in for Blaze3D's audio Channel (not served here): only what biblioteca uses.
package com.mojang.blaze3d.audio;

import net.minecraft.world.phys.Vec3;

public class Channel {
	/**
	 * Does nothing in this stub; Blaze3D's Channel sets the OpenAL source position.
	 */
	public void setSelfPosition(Vec3 position) {
	}
}
