// Stand-in for Minecraft: a dimension on the server: ticks block entities and entities, sends particles
// and sounds (particles are counted and printed in short by the host).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    /** Particles sent since the host last printed them, by type. */
    public final Map<String, Integer> particles = new LinkedHashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    /**
     * Unlike Minecraft, which sends particle packets to nearby players and returns how many it
     * sent to, this only tallies by type (at least one per call) and returns the count passed in.
     */
    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        particles.merge(type.getType().id().toString(), Math.max(1, count), Integer::sum);
        return count;
    }

    /** Each player within 16 blocks hears it, except the one who made it. */
    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        for (Player player : players()) {
            // The hearing range here is a fixed 16 blocks; Minecraft widens it for volumes above
            // 1.
            if (player != except && player instanceof ServerPlayer sp && sp.position().distanceToSqr(new net.minecraft.world.phys.Vec3(x, y, z)) <= 256) {
                sp.connection.send(new ClientboundSoundPacket(Holder.direct(sound), source, x, y, z, volume, pitch, 0L));
            }
        }
    }

    /** One server tick of this dimension: the clock, block entity tickers, then entities. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        // Only the clock, block entities and entities tick here, with no weather, chunks or
        // scheduled ticks.
        gameTime++;
        for (Map.Entry<BlockPos, BlockEntity> entry : new ArrayList<>(blockEntities.entrySet())) {
            BlockPos pos = entry.getKey();
            BlockEntity be = entry.getValue();
            BlockState state = getBlockState(pos);
            if (blockEntities.get(pos) == be && state.getBlock() instanceof EntityBlock block) {
                BlockEntityTicker ticker = block.getTicker(this, state, be.getType());
                if (ticker != null) {
                    ticker.tick(this, pos, state, be);
                }
            }
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (!(entity instanceof Player)) {
                entity.tick();
            }
        }
    }

    public String describeParticles() {
        StringBuilder out = new StringBuilder();
        particles.forEach((type, count) -> out.append(out.isEmpty() ? "" : ", ").append(type).append(String.format(Locale.ROOT, " x%d", count)));
        particles.clear();
        return out.toString();
    }
}
