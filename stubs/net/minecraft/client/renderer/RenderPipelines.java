// Stand-in for Minecraft: render pipeline names (drawing is only recorded).
package net.minecraft.client.renderer;

public final class RenderPipelines {
    private RenderPipelines() {}

    public static final String GUI_TEXTURED = "gui_textured";
}
