// Stand-in for Minecraft's Minecraft client (not served here): the screen showing, the level, options and camera.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.extract.LevelExtractor;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	public final Gui gui = new Gui();
	public final Options options = new Options();
	public final GameRenderer gameRenderer = new GameRenderer();
	public final LevelExtractor levelExtractor = new LevelExtractor();
	public ClientLevel level;

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	/** Initialises the screen at the window's size and makes it the one showing. */
	public void setScreenAndShow(Screen screen) {
		gui.setScreen(screen);
		// Always 854 by 480 here; the game uses the scaled window size.
		if (screen != null) screen.init(this, 854, 480);
	}

	/** Runs the task on the client thread; here the caller's thread is the client thread. */
	public void execute(Runnable task) {
		task.run();
	}
}
