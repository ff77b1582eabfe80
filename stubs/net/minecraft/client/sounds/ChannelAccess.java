// Stand-in for Minecraft's ChannelAccess (not served here): only what biblioteca uses.
package net.minecraft.client.sounds;

import com.mojang.blaze3d.audio.Channel;

import java.util.function.Consumer;

public class ChannelAccess {
	public class ChannelHandle {
		private final Channel channel = new Channel();

		/**
		 * Runs at once on the calling thread; Minecraft queues it on the sound thread.
		 */
		public void execute(Consumer<Channel> task) {
			task.accept(channel);
		}
	}
}
