/*
 * Shows a scrollable table with one row per dimension from DimensionConfigModel and four buttons
 * per row: three on/off columns and a sky-light mode cycler. init lays out wrapped header text, a
 * bottom note and the list from the current screen size. tick refreshes the model and rebuilds the
 * rows, keeping the scroll position, when the dimension list changes. Clicks edit the model
 * directly, and only the Done button copies its state to the pending config through apply();
 * onClose by itself returns to the parent without applying.
 */
package babel.biblioteca.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.level.Level;

public class LoopingConfigScreen extends Screen {
    private static final Component TITLE = Component.translatable("biblioteca.gui.looping_config.title");
    private static final String[] HEADER_KEYS = {
            "biblioteca.gui.looping_config.header_looping",
            "biblioteca.gui.looping_config.header_beacon",
            "biblioteca.gui.looping_config.header_no_void_fog",
            "biblioteca.gui.looping_config.header_sky_light"
    };
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int NOTE_COLOR = 0xFFAAAAAA;
    /**
     * Four columns, one per header key; column index 3 is the sky-light column everywhere in this
     * class.
     */
    private static final int COLUMNS = HEADER_KEYS.length;
    private static final int COL_GAP = 6;
    private static final int ROW_H = 44;
    private static final int HEADER_Y = 34;

    private final Screen parent;
    private final DimensionConfigModel model;
    private final List<List<FormattedCharSequence>> headers = new ArrayList<>();
    private List<FormattedCharSequence> note = List.of();
    private DimensionList dimensionList;
    private int noteY;

    public LoopingConfigScreen(Screen parent, DimensionConfigModel model) {
        super(TITLE);
        this.parent = parent;
        this.model = model;
    }

    @Override
    protected void init() {
        model.refresh();
        // init runs again on every resize, so the old list's scroll position is carried over to
        // the new list.
        double scroll = dimensionList == null ? 0.0D : dimensionList.scrollAmount();
        int listWidth = Math.min(this.width, 560);
        // The list width is capped at 560 and the content is 32 narrower; headers wrap to the
        // column width so each one fits above its own buttons.
        int contentWidth = listWidth - 32;
        int buttonWidth = columnWidth(contentWidth);

        headers.clear();
        int headerLines = 1;
        for (String key : HEADER_KEYS) {
            var lines = this.font.split(Component.translatable(key), buttonWidth);
            headers.add(lines);
            headerLines = Math.max(headerLines, lines.size());
        }
        note = this.font.split(Component.translatable("biblioteca.gui.looping_config.note"), this.width - 24);
        // The note ends 36 pixels above the bottom, above the Done button, e.g. a 240-high screen
        // with a two-line note at a 9-pixel line height puts it at y 186.
        noteY = this.height - 36 - note.size() * this.font.lineHeight;

        int listTop = HEADER_Y + headerLines * this.font.lineHeight + 6;
        // The list fills the space between the headers and the note, but it is never shorter than
        // one row.
        dimensionList = new DimensionList(listWidth, Math.max(ROW_H, noteY - listTop - 6), listTop);
        dimensionList.setX((this.width - listWidth) / 2);
        refreshRows(scroll);
        this.addRenderableWidget(dimensionList);

        this.addRenderableWidget(Button.builder(
                        CommonComponents.GUI_DONE,
                        button -> {
                            model.apply();
                            this.onClose();
                        })
                .bounds(this.width / 2 - 75, this.height - 28, 150, 20)
                .build());
    }

    @Override
    public void tick() {
        // Creation-state changes are discovered while the screen remains open.
        if (model.refresh()) {
            if (dimensionList != null) refreshRows(dimensionList.scrollAmount());
        }
    }

    private void refreshRows(double scroll) {
        dimensionList.setFocused(null);
        dimensionList.replaceEntries(model.dimensions().stream()
                .map(dimension -> new DimensionRow(dimension))
                .toList());
        dimensionList.setScrollAmount(scroll);
    }

    private static int columnWidth(int contentWidth) {
        // Splits the width into four equal columns with three 6-pixel gaps, e.g. (528 - 18) / 4 =
        // 127; the result is never below 1.
        return Math.max(1, (contentWidth - COL_GAP * (COLUMNS - 1)) / COLUMNS);
    }

    private static Component dimensionName(ResourceKey<Level> dimension) {
        if (dimension.equals(Level.OVERWORLD)) return Component.translatable("biblioteca.gui.looping_config.overworld");
        if (dimension.equals(Level.NETHER)) return Component.translatable("biblioteca.gui.looping_config.nether");
        if (dimension.equals(Level.END)) return Component.translatable("biblioteca.gui.looping_config.end");
        // Dimensions other than the three vanilla ones show their raw identifier.
        return Component.literal(dimension.identifier().toString());
    }

    private Component stateLabel(ResourceKey<Level> dimension, int column) {
        // The sky column shows the mode's translation key, column 2 has its own on/off wording,
        // and columns 0 and 1 use the standard On/Off.
        if (column == 3) {
            return Component.translatable(model.skyLightMode(dimension).translationKey());
        }
        boolean enabled = model.enabled(dimension, column);
        return switch (column) {
            case 2 -> enabled
                    ? Component.translatable("biblioteca.gui.looping_config.no_void_fog_on")
                    : Component.translatable("biblioteca.gui.looping_config.no_void_fog_off");
            default -> enabled ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF;
        };
    }

    @Override
    public void onClose() {
        this.minecraft.setScreenAndShow(parent);
    }

    @Override
    public void extractRenderState(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY, final float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 14, TEXT_COLOR);

        int contentX = dimensionList.getRowLeft() + 2;
        // The width is recomputed from the list's actual row width, which matches the 528 used in
        // init at full width, so header centres line up with the buttons placed by DimensionRow.
        int buttonWidth = columnWidth(dimensionList.getRowWidth() - 4);
        for (int column = 0; column < COLUMNS; column++) {
            int center = contentX + column * (buttonWidth + COL_GAP) + buttonWidth / 2;
            var lines = headers.get(column);
            for (int line = 0; line < lines.size(); line++) {
                graphics.centeredText(this.font, lines.get(line), center, HEADER_Y + line * this.font.lineHeight, TEXT_COLOR);
            }
        }

        for (int line = 0; line < note.size(); line++) {
            graphics.centeredText(this.font, note.get(line), this.width / 2, noteY + line * this.font.lineHeight, NOTE_COLOR);
        }
    }

    private final class DimensionList extends ContainerObjectSelectionList<DimensionRow> {

        DimensionList(int width, int height, int y) {
            super(LoopingConfigScreen.this.minecraft, width, height, y, ROW_H);
        }

        @Override
        public int getRowWidth() {
            // Reserve space for the scrollbar gutter.
            return this.getWidth() - 28;
        }
    }

    private final class DimensionRow extends ContainerObjectSelectionList.Entry<DimensionRow> {
        private final Component name;
        private final Component identifier;
        private final List<Button> buttons = new ArrayList<>();

        DimensionRow(ResourceKey<Level> dimension) {
            this.name = dimensionName(dimension);
            this.identifier = Component.literal(dimension.identifier().toString());
            for (int column = 0; column < COLUMNS; column++) {
                final int c = column;
                // Each button's narration reads the dimension name, the column header and the
                // current label.
                var header = Component.translatable(HEADER_KEYS[c]);
                // A click cycles the sky mode or toggles a flag in the model, then relabels the
                // button and rebuilds its tooltip from the new state.
                buttons.add(Button.builder(stateLabel(dimension, c), button -> {
                            if (c == 3) {
                                model.cycleSkyLightMode(dimension);
                            } else {
                                model.toggle(dimension, c);
                            }
                            button.setMessage(stateLabel(dimension, c));
                            button.setTooltip(settingTooltip(dimension, c));
                        })
                        .bounds(0, 0, 1, 20)
                        .tooltip(settingTooltip(dimension, c))
                        .createNarration(supplier -> Component.empty()
                                .append(this.name)
                                .append(", ")
                                .append(header)
                                .append(": ")
                                .append(supplier.get()))
                        .build());
            }
        }

        private Tooltip settingTooltip(ResourceKey<Level> dimension, int column) {
            // Only the sky column gets a tooltip: the identifier, the header, and the current
            // mode's description key.
            if (column != 3) return null;
            var text = Component.empty()
                    .append(this.identifier)
                    .append(" — ")
                    .append(Component.translatable(HEADER_KEYS[column]));
            text.append("\n").append(Component.translatable(model.skyLightMode(dimension).translationKey() + ".description"));
            return Tooltip.create(text);
        }

        private void positionButtons() {
            // Buttons sit 14 pixels below the content top, under the name, one column width plus a
            // gap apart. The setX, setY and setWidth overrides call this method so the buttons
            // follow the row whenever the list moves or resizes it.
            int buttonWidth = columnWidth(this.getContentWidth());
            for (int column = 0; column < buttons.size(); column++) {
                var button = buttons.get(column);
                button.setPosition(this.getContentX() + column * (buttonWidth + COL_GAP), this.getContentY() + 14);
                button.setWidth(buttonWidth);
            }
        }

        @Override
        public void setX(final int x) {
            super.setX(x);
            positionButtons();
        }

        @Override
        public void setY(final int y) {
            super.setY(y);
            positionButtons();
        }

        @Override
        public void setWidth(final int width) {
            super.setWidth(width);
            positionButtons();
        }

        @Override
        public void extractContent(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY, final boolean hovered, final float partialTick) {
            // The name is cut to the content width so a long identifier does not run into the next
            // row.
            graphics.text(LoopingConfigScreen.this.font,
                    Language.getInstance().getVisualOrder(LoopingConfigScreen.this.font.substrByWidth(this.name, this.getContentWidth())),
                    this.getContentX(), this.getContentY() + 1, TEXT_COLOR);
            // Hovering over the name strip, the top 13 pixels of the row, shows the full dimension
            // identifier.
            if (hovered && mouseY < this.getContentY() + 13) {
                graphics.setTooltipForNextFrame(this.identifier, mouseX, mouseY);
            }
            for (var button : buttons) {
                button.extractRenderState(graphics, mouseX, mouseY, partialTick);
            }
        }

        @Override
        public List<? extends GuiEventListener> children() {
            // Returning the buttons as children routes clicks and focus in the list to them.
            return buttons;
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return buttons;
        }
    }
}
