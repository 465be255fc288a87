// Stand-in for Minecraft: a one-line text field that takes typing while focused.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (responder != null) {
            responder.accept(this.value);
        }
    }

    /** Types one character at the end; a backspace removes the last one. */
    public void charTyped(char c) {
        // No focus is checked and there is no cursor: text always goes at the end. Minecraft's
        // EditBox takes typing only while focused, inserts at the cursor and handles backspace as
        // a key press.
        if (c == '\b') {
            if (!value.isEmpty()) {
                setValue(value.substring(0, value.length() - 1));
            }
        } else if (value.length() < maxLength) {
            setValue(value + c);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.record("editbox", "editbox \"" + value + "\" " + describe() + (isFocused() ? " focused" : "")
                + (value.isEmpty() && hint != null ? " hint \"" + hint.getString() + "\"" : ""));
    }
}
