// Stand-in for NeoForge: mod-bus event placing HUD layers among the game's own (which draw nothing here).
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Keeps the registered mod layers in the game's drawing order. Unlike NeoForge, which throws, an
 * unknown other is accepted here: indexOf gives -1, so the id is drawn first. A repeated id is
 * also accepted.
 */
public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final List<Identifier> order = new ArrayList<>(VanillaGuiLayers.ORDER);
    private final Map<Identifier, GuiLayer> layers = new LinkedHashMap<>();

    public void registerAbove(Identifier other, Identifier id, GuiLayer layer) {
        order.add(order.indexOf(other) + 1, id);
        layers.put(id, layer);
    }

    /** The registered layers in drawing order. */
    public Map<Identifier, GuiLayer> layers() {
        Map<Identifier, GuiLayer> ordered = new LinkedHashMap<>();
        for (Identifier id : order) {
            if (layers.containsKey(id)) {
                ordered.put(id, layers.get(id));
            }
        }
        return ordered;
    }
}
