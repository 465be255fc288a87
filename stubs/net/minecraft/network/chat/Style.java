// Stand-in for Minecraft: the style of a text (its colour is all the mod sets).
package net.minecraft.network.chat;

public record Style(TextColor color) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(TextColor color) {
        return new Style(color);
    }

    public TextColor getColor() {
        return color;
    }

    /** Fills what this style leaves unset from the parent's. */
    public Style applyTo(Style parent) {
        return color != null ? this : parent;
    }
}
