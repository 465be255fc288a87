/*
 * Shows a chat component to a single server player as action bar text, sent as one packet on that
 * player's connection.
 */
package com.normelio.util;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.level.ServerPlayer;

public final class Feedback {
    private Feedback() {
    }

    public static void actionBar(final ServerPlayer player, final Component message) {
        // Only this player's client receives the packet, so no other player sees the message.
        player.connection.send(new ClientboundSetActionBarTextPacket(message));
    }
}
