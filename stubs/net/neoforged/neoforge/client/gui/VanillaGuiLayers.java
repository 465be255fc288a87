// Stand-in for NeoForge: ids of the game's own HUD layers, in drawing order.
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.resources.Identifier;

public final class VanillaGuiLayers {
    private VanillaGuiLayers() {}

    public static final Identifier EXPERIENCE_LEVEL = Identifier.fromNamespaceAndPath("minecraft", "experience_level");
    public static final Identifier TITLE = Identifier.fromNamespaceAndPath("minecraft", "title");

    public static final List<Identifier> ORDER = List.of(EXPERIENCE_LEVEL, TITLE);
}
