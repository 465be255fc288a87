// Stand-in for Minecraft: a widget with bounds, an active flag, focus and a tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected final Component message;
    public boolean active = true;
    private Tooltip tooltip;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** An active widget under the mouse takes the click. */
    public boolean mouseClicked(MouseButtonEvent event) {
        // Any mouse button counts here and no sound plays, unlike Minecraft, where a widget takes
        // only valid buttons (the left by default) and plays a click sound.
        if (!active || !isMouseOver(event.x(), event.y())) {
            return false;
        }
        onClick();
        return true;
    }

    protected void onClick() {
    }

    /** Bounds, active flag and tooltip as one line. */
    protected String describe() {
        return x + "," + y + " " + width + "x" + height + (active ? " active" : " inactive")
                + (tooltip == null ? "" : " tooltip \"" + tooltip.message().getString() + "\"");
    }

    public abstract void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);
}
