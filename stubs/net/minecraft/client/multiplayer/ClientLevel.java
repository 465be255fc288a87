// Stand-in for Minecraft: the client's level, a view of the server level its player is in.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel shared;

    public ClientLevel(ServerLevel shared) {
        super(shared.dimension(), true);
        this.shared = shared;
    }

    public ServerLevel shared() {
        return shared;
    }

    @Override
    public long getGameTime() {
        return shared.getGameTime();
    }

    @Override
    public List<? extends Player> players() {
        return shared.players();
    }

    /** The server prints what players hear; the client plays nothing. */
    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
    }
}
