// Stand-in for Minecraft: a player on the server, with its connection.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    private final RandomSource random;

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.random = RandomSource.create(profile.id().getLeastSignificantBits());
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public void sendSystemMessage(Component message) {
        connection.show("chat", message);
    }

    /** The name in the tab list, after the mod's TabListNameFormat listeners. */
    public Component getTabListDisplayName() {
        return NeoForge.EVENT_BUS.post(new PlayerEvent.TabListNameFormat(this)).getDisplayName();
    }

    /** A player who dies respawns at once, at the world spawn, with full health. */
    @Override
    public void die(DamageSource source) {
        super.die(source);
        if (!isAlive()) {
            System.out.println(getGameProfile().name() + " died");
            revive();
            setPos(0, 64, 0);
        }
    }
}
