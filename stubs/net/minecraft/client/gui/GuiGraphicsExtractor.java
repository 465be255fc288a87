// Stand-in for Minecraft: records one frame's draw calls as short text lines instead of drawing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    /** One recorded draw call: its kind ("text", "fill", "blit", "button", ...) and a short description. */
    public record Rec(String kind, String line) {}

    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<Rec> records = new ArrayList<>();
    private int[] scissor;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public List<Rec> records() {
        return records;
    }

    public void record(String kind, String line) {
        records.add(new Rec(kind, line));
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    /**
     * Does nothing here, so later draws are not layered above earlier ones.
     */
    public void nextStratum() {
    }

    /**
     * A new scissor replaces the old one and is not transformed by the pose, unlike Minecraft,
     * which keeps a stack of scissors, intersects each new one with the one below and pops on
     * disable.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        scissor = new int[] {x1, y1, x2, y2};
    }

    public void disableScissor() {
        scissor = null;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Vector2f a = pose.transformPosition(x1, y1, new Vector2f());
        Vector2f b = pose.transformPosition(x2, y2, new Vector2f());
        int left = Math.round(Math.min(a.x, b.x));
        int top = Math.round(Math.min(a.y, b.y));
        int right = Math.round(Math.max(a.x, b.x));
        int bottom = Math.round(Math.max(a.y, b.y));
        if (scissor != null) {
            left = Math.max(left, scissor[0]);
            top = Math.max(top, scissor[1]);
            right = Math.min(right, scissor[2]);
            bottom = Math.min(bottom, scissor[3]);
        }
        if (left < right && top < bottom) {
            record("fill", "fill " + left + "," + top + " " + (right - left) + "x" + (bottom - top) + " " + hex(color));
        }
    }

    public void horizontalLine(int x1, int x2, int y, int color) {
        fill(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, color);
    }

    /**
     * The shadow flag is ignored, and only the text's top edge is checked against the scissor.
     */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawText(text.getString(), text.getStyle(), x, y, color);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color) {
        drawText(text.text(), text.style(), x, y, color);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color);
    }

    public void centeredText(Font font, FormattedCharSequence text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color);
    }

    private void drawText(String text, Style style, int x, int y, int color) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        int px = Math.round(at.x);
        int py = Math.round(at.y);
        if (scissor != null && (py < scissor[1] || py >= scissor[3])) {
            return;
        }
        // A colour in the text's own style replaces the given one's RGB.
        TextColor own = style == null ? null : style.getColor();
        int shown = own == null ? color : color & 0xFF000000 | own.getValue() & 0xFFFFFF;
        float scale = pose.m00();
        record("text", "text \"" + text + "\" " + px + "," + py + " " + hex(shown)
                + (scale == 1f ? "" : " x" + scale));
    }

    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        blit(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, -1);
    }

    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight, int color) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        float scale = pose.m00();
        record("blit", "blit " + texture + " " + Math.round(at.x) + "," + Math.round(at.y) + " "
                + Math.round(width * scale) + "x" + Math.round(height * scale)
                + (color == -1 ? "" : " " + hex(color)));
    }

    public void item(ItemStack stack, int x, int y) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        record("item", "item " + stack.getHoverName().getString() + " " + Math.round(at.x) + "," + Math.round(at.y));
    }

    /**
     * Recorded at once in this frame, unlike Minecraft, which shows the tooltip on the next frame.
     */
    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        record("tooltip", "tooltip \"" + text.getString() + "\" at " + x + "," + y);
    }

    public static String hex(int color) {
        return String.format("#%08X", color);
    }
}
