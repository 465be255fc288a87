// Stand-in for Minecraft: a player's connection. What it sends is what the player sees, so it is printed.
package net.minecraft.server.network;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Prints each packet instead of sending it: the titles animation packet is dropped silently,
     * and any unlisted packet is printed by its string form.
     */
    public void send(Packet<?> packet) {
        switch (packet) {
            case ClientboundSetActionBarTextPacket p -> show("action bar", p.text());
            case ClientboundSetTitleTextPacket p -> show("title", p.text());
            case ClientboundSetSubtitleTextPacket p -> show("subtitle", p.text());
            case ClientboundSetTitlesAnimationPacket p -> { }
            case ClientboundSoundPacket p -> System.out.println("[" + player.getGameProfile().name() + "] sound: "
                    + p.sound().value().location() + String.format(Locale.ROOT, " at %.1f %.1f %.1f", p.x(), p.y(), p.z()));
            default -> System.out.println("[" + player.getGameProfile().name() + "] packet: " + packet);
        }
    }

    /** Prints what the player sees: the text, and its colour when it has one. */
    public void show(String where, Component text) {
        String colour = text.getStyle().getColor() == null ? "" : " (" + text.getStyle().getColor() + ")";
        System.out.println("[" + player.getGameProfile().name() + "] " + where + ": " + text.getString() + colour);
    }
}
