/*
 * Recolours the name tag of each rendered player who belongs to a known team. Every render check
 * looks the player up in the client team mirror and restyles the text. Teamless players and
 * non-player entities keep their tags unchanged.
 */
package com.normelio.client;

import com.normelio.team.Team;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;

/**
 * Tints player name tags with their team's colour by rewriting the name tag's content.
 */
@EventBusSubscriber(modid = "normelio", value = Dist.CLIENT)
public final class NameDecorationHandler {

    private NameDecorationHandler() {
    }

    @SubscribeEvent
    public static void onRenderNameTag(final RenderNameTagEvent.CanRender event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        final Style style = styleFor(player.getUUID());
        if (style == null) {
            return;
        }

        // Falls back to the player's display name when the event carries no content, and leaves
        // the tag alone if even that is null.
        Component content = event.getContent();
        if (content == null) {
            content = player.getDisplayName();
        }
        if (content == null) {
            return;
        }
        // Styling a copy leaves the event's original component unmodified while the team colour is
        // merged onto the new one.
        event.setContent(content.copy().withStyle(style));
    }

    /** {@code null} when the player has no team, which keeps the name as it is. */
    private static Style styleFor(final UUID playerId) {
        return ClientTeamState.teamOf(playerId).map(NameDecorationHandler::styleOf).orElse(null);
    }

    private static Style styleOf(final Team team) {
        return Style.EMPTY.withColor(TextColor.fromRgb(team.color().color()));
    }
}
