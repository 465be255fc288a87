package com.normelio.event;

import com.normelio.team.Team;
import com.normelio.team.TeamData;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Colours team members' names in their team colour, both the display name and the tab list name.
 */
@EventBusSubscriber(modid = "normelio")
public final class NameFormatHandler {

    private NameFormatHandler() {
    }

    /** Display name: recolour the current name, or the username if none is set. */
    @SubscribeEvent
    public static void onNameFormat(PlayerEvent.NameFormat event) {
        // A null style means the player has no team, so the name is left as other handlers set it.
        Style style = styleFor(event.getEntity());
        if (style == null) {
            return;
        }
        Component current = event.getDisplayname();
        if (current == null) {
            // With no display name set yet, the username is recoloured.
            current = event.getUsername();
        }
        // The component is copied before styling, so the event's existing component is not
        // modified.
        event.setDisplayname(current.copy().withStyle(style));
    }

    /** Tab list: same recolouring of the tab list name. */
    @SubscribeEvent
    public static void onTabListNameFormat(PlayerEvent.TabListNameFormat event) {
        Style style = styleFor(event.getEntity());
        if (style == null) {
            return;
        }
        Component current = event.getDisplayName();
        if (current == null) {
            // no override set: fall back to the player's name
            current = event.getEntity().getName();
        }
        event.setDisplayName(current.copy().withStyle(style));
    }

    /** The style for a player's team, or null if the player is not on one. */
    private static Style styleFor(Player player) {
        // Only server players have a team lookup. Any other Player gets no colour.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return null;
        }
        MinecraftServer server = serverPlayer.level().getServer();
        if (server == null) {
            return null;
        }
        return TeamData.get(server).teamOf(serverPlayer.getUUID())
                .map(NameFormatHandler::styleOf)
                .orElse(null);
    }

    private static Style styleOf(Team team) {
        // The team colour is used as an RGB value.
        return Style.EMPTY.withColor(TextColor.fromRgb(team.color().color()));
    }
}
