// Stand-in for NeoForge: where a key mapping is active.
package net.neoforged.neoforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext {
    IN_GAME;

    /** In game means no screen is open. */
    public boolean isActive() {
        return Minecraft.getInstance().gui.screen() == null;
    }
}
