// Stand-in for Minecraft: the local client's half of the host console (keys, screens, HUD, name tags, payloads).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class ClientConsole {
    private static final Minecraft MC = Minecraft.getInstance();
    private static final List<KeyMapping> KEYS = new ArrayList<>();
    private static final Map<Identifier, GuiLayer> LAYERS = new LinkedHashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, IPayloadHandler<?>> HANDLERS = new HashMap<>();
    /** The last payload of each type sent to each player, replayed when the client passes to that player. */
    private static final Map<UUID, Map<CustomPacketPayload.Type<?>, CustomPacketPayload>> KEPT = new HashMap<>();
    private static ServerPlayer owner;
    private static int mouseX = Gui.WIDTH / 2;
    private static int mouseY = Gui.HEIGHT / 2;

    private ClientConsole() {}

    public static void registerEvents(IEventBus modBus) {
        KEYS.addAll(modBus.post(new RegisterKeyMappingsEvent()).mappings());
        LAYERS.putAll(modBus.post(new RegisterGuiLayersEvent()).layers());
        HANDLERS.putAll(modBus.post(new RegisterClientPayloadHandlersEvent()).handlers());
        NetworkRegistry.toClient = ClientConsole::deliver;
        System.out.println("key mappings: " + KEYS.stream().map(key -> key.getName() + "=" + key.keyName())
                .collect(Collectors.joining(", ")));
        System.out.println("gui layers: " + LAYERS.keySet().stream().map(Identifier::toString)
                .collect(Collectors.joining(", ")));
    }

    public static ServerPlayer owner() {
        return owner;
    }

    public static void login(ServerPlayer player) {
        logout();
        // No ClientPlayerNetworkEvent.LoggingIn is posted here, unlike the game, which posts it
        // when the client joins.
        owner = player;
        follow();
        MC.connection = new ClientPacketListener(player.level().getServer());
        Map<CustomPacketPayload.Type<?>, CustomPacketPayload> kept = KEPT.get(player.getUUID());
        if (kept != null) {
            for (CustomPacketPayload payload : List.copyOf(kept.values())) {
                receive(payload);
            }
        }
    }

    public static void logout() {
        if (owner == null) {
            return;
        }
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        MC.gui.setScreen(null);
        MC.player = null;
        MC.level = null;
        MC.connection = null;
        owner = null;
    }

    /** One client tick: the open screen's tick, then ClientTickEvent.Post. */
    public static void tick() {
        follow();
        Screen screen = MC.gui.screen();
        if (screen != null) {
            screen.tick();
        }
        // No ClientTickEvent.Pre is posted; the game posts Pre before its tick and Post after it.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** The client level and player follow the owner into another dimension. */
    private static void follow() {
        if (owner != null && (MC.level == null || MC.level.shared() != owner.level())) {
            MC.level = new ClientLevel(owner.level());
            MC.player = new LocalPlayer(MC.level, owner);
        }
    }

    /** Server to client: the local client's player gets it now; every player's last of each type is kept. */
    private static void deliver(ServerPlayer target, CustomPacketPayload payload) {
        KEPT.computeIfAbsent(target.getUUID(), id -> new LinkedHashMap<>()).put(payload.type(), payload);
        if (owner != null && owner.getUUID().equals(target.getUUID())) {
            receive(payload);
        }
    }

    @SuppressWarnings("unchecked")
    private static void receive(CustomPacketPayload payload) {
        IPayloadHandler<CustomPacketPayload> handler = (IPayloadHandler<CustomPacketPayload>) HANDLERS.get(payload.type());
        if (handler != null) {
            handler.handle(payload, NetworkRegistry.context(MC.player));
        }
    }

    /** Runs a client verb: key, click, type, scroll, screen, close. */
    public static boolean handle(String line) {
        String[] parts = line.trim().split(" ", 2);
        String verb = parts[0];
        String rest = parts.length > 1 ? parts[1].trim() : "";
        if (!List.of("key", "click", "type", "scroll", "screen", "close").contains(verb)) {
            return false;
        }
        if (owner == null) {
            System.out.println("no local client");
            return true;
        }
        follow();
        String who = "[" + owner.getGameProfile().name() + "] ";
        Screen screen = MC.gui.screen();
        if (screen == null && !verb.equals("key") && !verb.equals("screen")) {
            System.out.println(who + "no screen is open");
            return true;
        }
        switch (verb) {
            case "key" -> {
                KeyMapping key = KEYS.stream().filter(k -> k.keyName().equalsIgnoreCase(rest)).findFirst().orElse(null);
                if (key == null) {
                    System.out.println(who + "no key mapping on " + rest);
                } else if (!key.getKeyConflictContext().isActive()) {
                    System.out.println(who + "key " + key.keyName() + " goes to the open screen, not to " + key.getName());
                } else {
                    key.click();
                    tick();
                }
            }
            case "click" -> {
                String[] xy = rest.split(" ");
                mouseX = Integer.parseInt(xy[0]);
                mouseY = Integer.parseInt(xy[1]);
                // The screen has drawn a frame with the mouse there before the click lands.
                frame(screen);
                AbstractWidget hit = screen.children().stream().filter(w -> w.isMouseOver(mouseX, mouseY))
                        .findFirst().orElse(null);
                System.out.println(who + "click " + mouseX + "," + mouseY + (hit == null ? ""
                        : " on \"" + hit.getMessage().getString() + "\"" + (hit.active ? "" : " (inactive)")));
                screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY, 0), false);
                tick();
            }
            case "type" -> {
                if (screen.getFocused() instanceof EditBox box) {
                    // "\b" in the text is a backspace.
                    for (char c : rest.replace("\\b", "\b").toCharArray()) {
                        box.charTyped(c);
                    }
                } else {
                    System.out.println(who + "no text field has focus");
                }
            }
            case "scroll" -> {
                frame(screen);
                screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(rest));
                tick();
            }
            case "close" -> MC.gui.setScreen(null);
            default -> printFrame(who);
        }
        return true;
    }

    private static GuiGraphicsExtractor frame(Screen screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Gui.WIDTH, Gui.HEIGHT);
        // The partial tick is always 0 here, where the game passes the fraction of a tick elapsed
        // since the last one.
        screen.extractBackground(graphics, mouseX, mouseY, 0f);
        screen.extractRenderState(graphics, mouseX, mouseY, 0f);
        return graphics;
    }

    /** One frame: the HUD layers, the open screen (fills only counted) and the other players' name tags. */
    private static void printFrame(String who) {
        for (Map.Entry<Identifier, GuiLayer> layer : LAYERS.entrySet()) {
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Gui.WIDTH, Gui.HEIGHT);
            // This DeltaTracker always gives 0, where the game's gives the partial tick between 0
            // and 1.
            layer.getValue().render(graphics, runsNormally -> 0f);
            System.out.println(who + "hud " + layer.getKey() + (graphics.records().isEmpty() ? ": nothing" : ":"));
            for (GuiGraphicsExtractor.Rec rec : graphics.records()) {
                System.out.println("  " + rec.line());
            }
        }
        Screen screen = MC.gui.screen();
        if (screen == null) {
            System.out.println(who + "screen: none");
        } else {
            GuiGraphicsExtractor graphics = frame(screen);
            System.out.println(who + "screen \"" + screen.getTitle().getString() + "\" (mouse " + mouseX + "," + mouseY + "):");
            int fills = 0;
            for (GuiGraphicsExtractor.Rec rec : graphics.records()) {
                if (rec.kind().equals("fill")) {
                    fills++;
                } else {
                    System.out.println("  " + rec.line());
                }
            }
            System.out.println("  (" + fills + " fills)");
        }
        for (Player other : MC.level.players()) {
            if (other.getUUID().equals(owner.getUUID())) {
                continue;
            }
            Component content = NeoForge.EVENT_BUS.post(new RenderNameTagEvent.CanRender(other, other.getName()))
                    .getContent();
            TextColor color = content.getStyle().getColor();
            System.out.println(who + "name tag " + other.getGameProfile().name() + ": \"" + content.getString() + "\""
                    + (color == null ? "" : " " + color));
        }
    }
}
