// Stand-in for Minecraft: the in-game GUI, holding the open screen and the HUD's hidden flag.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    /** The GUI is 640 x 360 scaled pixels. */
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;

    public final Hud hud = new Hud();
    private Screen screen;

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(WIDTH, HEIGHT);
        }
    }

    /** The HUD is never hidden here (there is no F1). */
    public static class Hud {
        public boolean isHidden() {
            return false;
        }
    }
}
