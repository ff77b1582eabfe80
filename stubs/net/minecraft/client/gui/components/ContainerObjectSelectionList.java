// Stand-in for Minecraft's ContainerObjectSelectionList (not served here): entries in scrolling rows.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
	protected final Minecraft minecraft;
	private final int itemHeight;
	private final List<E> children = new ArrayList<>();
	private double scrollAmount;

	public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
		super(0, y, width, height, Component.empty());
		this.minecraft = minecraft;
		this.itemHeight = itemHeight;
	}

	public List<E> children() {
		return children;
	}

	public void replaceEntries(Collection<E> entries) {
		children.clear();
		children.addAll(entries);
		repositionEntries();
	}

	/**
	 * Focus is not kept here, unlike Minecraft's list, which remembers the focused child.
	 */
	public void setFocused(GuiEventListener listener) {
	}

	public double scrollAmount() {
		return scrollAmount;
	}

	/** Clamped to the rows that do not fit. */
	public void setScrollAmount(double amount) {
		scrollAmount = Math.clamp(amount, 0.0, Math.max(0, children.size() * itemHeight + 4 - height));
		repositionEntries();
	}

	public int getRowWidth() {
		return 220;
	}

	public int getRowLeft() {
		return getX() + width / 2 - getRowWidth() / 2;
	}

	@Override
	public void setX(int x) {
		super.setX(x);
		repositionEntries();
	}

	private void repositionEntries() {
		for (int i = 0; i < children.size(); i++) {
			E entry = children.get(i);
			entry.setX(getRowLeft());
			entry.setY(getY() + 4 + i * itemHeight - (int) scrollAmount);
			entry.setWidth(getRowWidth());
		}
	}

	public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
		private int x;
		private int y;
		private int width;

		public void setX(int x) {
			this.x = x;
		}

		public void setY(int y) {
			this.y = y;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getContentX() {
			return x + 2;
		}

		public int getContentY() {
			return y + 2;
		}

		public int getContentWidth() {
			return width - 4;
		}

		public abstract List<? extends GuiEventListener> children();

		public abstract List<? extends NarratableEntry> narratables();

		public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick);
	}
}
