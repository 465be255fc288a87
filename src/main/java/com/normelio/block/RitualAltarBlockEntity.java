package com.normelio.block;

import com.normelio.config.NormeLioConfig;
import com.normelio.network.payload.CardRevealPayload;
import com.normelio.registry.ModBlockEntities;
import com.normelio.team.CardSuit;
import com.normelio.team.Team;
import com.normelio.team.TeamData;
import com.normelio.team.TeamManager;
import com.normelio.team.TeamMember;
import com.normelio.util.Feedback;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * The {@code ritual_altar} block entity:
 *
 * <ol>
 *   <li>it is bound to a team via {@link #bind};</li>
 *   <li>while every team member is online, in the altar's dimension and within {@link #radius()} of the
 *       block's centre, progress advances one tick at a time up to {@link #durationTicks()}; otherwise it
 *       freezes. A ring of particles marks the radius, and the {@link RitualAltarBlock#ACTIVE} blockstate
 *       follows whether the ritual is running;</li>
 *   <li>the first time the whole team is assembled, a title, subtitle and sound announce the start;</li>
 *   <li>on completion the team is rerolled to a {@link CardSuit#drawForRitual ritual draw}, the change is
 *       synced and broadcast, a card reveal is sent to the team, and the altar is destroyed.</li>
 * </ol>
 *
 * <p>{@link #reportStatus} tells a player what the altar is bound to, how far along it is, and who is
 * missing.</p>
 */
public class RitualAltarBlockEntity extends BlockEntity {
    /** How often progress is reported to the waiting party. */
    private static final int READOUT_INTERVAL = 20;

    /** How often ambient ritual particles emit. */
    private static final int PARTICLE_INTERVAL = 4;

    /**
     * This is the prefix for every translation key used here, e.g.
     * "message.normelio.altar_progress".
     */
    private static final String MSG = "message.normelio.";
    private static final int ERROR_COLOR = 0xFF5555;

    // The ring marking the radius: number of particle points and how often (in ticks) it is drawn.
    private static final int BOUNDARY_POINTS = 40;
    /**
     * With 40 points, neighbouring particles sit 2π/40 rad (9°) apart. The ring is redrawn every 8
     * ticks.
     */
    private static final int BOUNDARY_INTERVAL = 8;

    /** The team running this altar's ritual; {@code null} while unbound. */
    private UUID teamId;

    /** Ritual time in ticks; it only grows while the whole team is present. */
    private int progress;

    /** Whether the team has already been told the run started. */
    private boolean announced;

    /** Counter driving the boundary ring's slow spin; not saved. */
    private int ambientTicks;

    /** How long the ritual takes once the whole party is assembled. */
    public static int durationTicks() {
        // This is read from config on every call. If it is lowered below the current progress, the
        // ritual completes on the next assembled tick.
        return NormeLioConfig.ritualDurationTicks();
    }

    /** Party radius around the altar. */
    public static double radius() {
        return NormeLioConfig.ritualRadius();
    }

    /** The party radius squared, for comparing squared distances. */
    private static double radiusSq() {
        final double r = radius();
        // Squaring the radius lets distances be compared without square roots; for example, radius
        // 8 gives 64.
        return r * r;
    }

    public RitualAltarBlockEntity(final BlockPos pos, final BlockState state) {
        super(ModBlockEntities.RITUAL_ALTAR.get(), pos, state);
    }

    /** Bind the altar to a team, starting it fresh. */
    public void bind(final UUID teamId) {
        // Rebinding, even to the same team, always restarts progress and the announcement.
        this.teamId = teamId;
        this.progress = 0;
        this.announced = false;
        this.setChanged();
    }

    public UUID boundTeam() {
        return this.teamId;
    }

    public int progress() {
        return this.progress;
    }

    /** Whole percent complete, capped at 100. */
    public int percent() {
        // Long arithmetic keeps progress * 100 from overflowing. For example, 1200 of 2400 ticks
        // gives 50. Progress beyond the duration is capped at 100.
        return (int) Math.min(100L, this.progress * 100L / durationTicks());
    }

    /** Advance the ritual by one server tick. */
    public static void serverTick(final Level level, final BlockPos pos, final BlockState state,
                                  final RitualAltarBlockEntity altar) {
        if (!(level instanceof final ServerLevel sl)) {
            return;
        }
        final MinecraftServer server = sl.getServer();
        if (altar.teamId == null) {
            // Unbound: make sure the altar isn't shown as active.
            altar.setActive(sl, pos, state, false);
            return;
        }
        final TeamData data = TeamData.get(server);
        final Optional<Team> teamOpt = data.byId(altar.teamId);
        // The bound team was deleted. The altar reverts to unbound, and a later bind starts it
        // fresh.
        if (teamOpt.isEmpty()) {
            // The bound team no longer exists: unbind and reset.
            altar.teamId = null;
            altar.progress = 0;
            altar.setChanged();
            altar.setActive(sl, pos, state, false);
            return;
        }
        final Team team = teamOpt.get();
        // This counter advances only while bound to an existing team. It is not saved, so the
        // ring's phase restarts after a reload.
        altar.ambientTicks++;

        final List<ServerPlayer> present = altar.presentMembers(server, team);
        // Only the count is compared, so a team with zero members counts as assembled with nobody
        // present.
        final boolean armed = present.size() == team.size();
        // The ring is drawn before the armed check so it also shows, as smoke, while the altar
        // waits.
        altar.boundaryParticles(sl, pos, armed);

        if (!armed) {
            // Progress is kept rather than reset. Members can leave and return without losing
            // time.
            altar.setActive(sl, pos, state, false); // progress freezes
            return;
        }
        // The flag is saved, so members leaving and returning, or a reload, does not repeat the
        // announcement.
        if (!altar.announced) {
            altar.announceStart(server, team, pos);
            altar.announced = true;
            altar.setChanged();
        }
        altar.setActive(sl, pos, state, true);

        // The increment comes before the check: with a duration of 600, completion happens on the
        // 600th assembled tick.
        altar.progress++;
        if (altar.progress >= durationTicks()) {
            // The altar block is destroyed during completion, so no further work is done on this
            // tick.
            altar.complete(sl, pos, server, data, team);
            return;
        }
        altar.ambientParticles(sl, pos);
        // Readouts come once per 20 ticks of assembled time. Progress is only marked changed here,
        // so a save sees it in steps of at most 20 ticks.
        if (altar.progress % READOUT_INTERVAL == 0) {
            final Component readout =
                    Component.translatable(MSG + "altar_progress", altar.percent());
            for (final ServerPlayer p : present) {
                Feedback.actionBar(p, readout);
            }
            altar.setChanged();
        }
    }

    /** The ritual is done: reroll the team, broadcast it, reveal the new hand, play effects, and remove the altar. */
    private void complete(final ServerLevel level, final BlockPos pos, final MinecraftServer server,
                          final TeamData data, final Team team) {
        // The new suit is drawn first so the same value is used for the reroll and in the
        // broadcast.
        final CardSuit newSuit = CardSuit.drawForRitual(level.getRandom(), NormeLioConfig.jokerChance());
        team.reroll(newSuit);
        // Team state is updated and marked changed before syncing, so clients receive the new
        // hand.
        data.clearJokerPicks(team);
        data.markChanged(team);

        // The whole team learns the draw.
        TeamManager.syncAll(server);
        TeamManager.broadcast(server, team,
                Component.translatable(MSG + "ritual_complete", team.displayName(), newSuit.displayName()));
        // ...and the whole team sees the new hand.
        TeamManager.sendCardReveal(server, team, CardRevealPayload.Kind.DEALT);

        final double x = pos.getX() + 0.5;
        final double y = pos.getY() + 1.0;
        final double z = pos.getZ() + 0.5;
        level.playSound(null, pos, SoundEvents.BEACON_ACTIVATE, SoundSource.BLOCKS, 1.0F, 1.0F);
        level.playSound(null, pos, SoundEvents.TOTEM_USE, SoundSource.BLOCKS, 0.8F, 1.2F);
        level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y, z, 90, 0.7, 0.8, 0.7, 0.35);
        level.sendParticles(ParticleTypes.END_ROD, x, y, z, 40, 0.35, 1.0, 0.35, 0.12);
        level.sendParticles(ParticleTypes.ENCHANT, x, y, z, 60, 0.8, 0.6, 0.8, 0.6);

        // Reset first, then remove the altar without drops.
        this.progress = 0;
        this.teamId = null;
        level.destroyBlock(pos, false);
    }

    /**
     * A slowly spinning ring of particles exactly at {@link #radius()}: end rods while the ritual runs,
     * smoke while it waits for the team.
     */
    private void boundaryParticles(final ServerLevel level, final BlockPos pos, final boolean armed) {
        if (this.ambientTicks % BOUNDARY_INTERVAL != 0) {
            return;
        }
        final double cx = pos.getX() + 0.5;
        final double cy = pos.getY() + 0.2;
        final double cz = pos.getZ() + 0.5;
        // The ring turns 0.06 rad per redraw; at ambientTicks 80 it has turned 80 / 8 * 0.06 = 0.6
        // rad.
        final double spin = this.ambientTicks / (double) BOUNDARY_INTERVAL * 0.06;
        for (int i = 0; i < BOUNDARY_POINTS; i++) {
            final double a = 2 * Math.PI * i / BOUNDARY_POINTS + spin;
            final double ox = cx + Math.cos(a) * radius();
            final double oz = cz + Math.sin(a) * radius();
            if (armed) {
                level.sendParticles(ParticleTypes.END_ROD, ox, cy, oz, 1, 0.0, 0.02, 0.0, 0.01);
            } else {
                level.sendParticles(ParticleTypes.SMOKE, ox, cy, oz, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }

    /** Title, subtitle and a sound for the team when the ritual starts. */
    private void announceStart(final MinecraftServer server, final Team team, final BlockPos pos) {
        TeamManager.showTeamTitle(server, team,
                Component.translatable(MSG + "ritual_title")
                        .withStyle(s -> s.withColor(TextColor.fromRgb(0xB44AE8))),
                Component.translatable(MSG + "ritual_subtitle", durationTicks() / 20),
                10, 60, 20);
        TeamManager.playTeamSound(server, team, Holder.direct(SoundEvents.ENDER_DRAGON_GROWL),
                pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 1.0F, 1.0F);
    }

    /** Particles over the altar while the ritual runs. */
    private void ambientParticles(final ServerLevel level, final BlockPos pos) {
        // This is keyed on progress, not ambientTicks, so the particles appear only while the
        // ritual runs. END_ROD particles are added every 40 ticks.
        if (this.progress % PARTICLE_INTERVAL != 0) {
            return;
        }
        final double x = pos.getX() + 0.5;
        final double y = pos.getY() + 1.1;
        final double z = pos.getZ() + 0.5;
        level.sendParticles(ParticleTypes.ENCHANT, x, y, z, 4, 0.45, 0.35, 0.45, 0.02);
        if (this.progress % (PARTICLE_INTERVAL * 10) == 0) {
            level.sendParticles(ParticleTypes.END_ROD, x, y, z, 2, 0.3, 0.25, 0.3, 0.01);
        }
    }

    /** Update the {@code active} blockstate, notifying neighbors so the block model redraws. */
    private void setActive(final ServerLevel level, final BlockPos pos, final BlockState state, final boolean active) {
        // Only touch the state if it actually has the property and the value changes.
        if (state.hasProperty(RitualAltarBlock.ACTIVE) && state.getValue(RitualAltarBlock.ACTIVE) != active) {
            // Skipping unchanged values avoids a full block update every tick.
            level.setBlock(pos, state.setValue(RitualAltarBlock.ACTIVE, active), Block.UPDATE_ALL);
        }
    }

    /** Online members in the altar's dimension within the ritual radius (spherical distance). */
    private List<ServerPlayer> presentMembers(final MinecraftServer server, final Team team) {
        final List<ServerPlayer> present = new ArrayList<>();
        final Vec3 centre = Vec3.atCenterOf(this.getBlockPos());
        for (final TeamMember m : team.members()) {
            final ServerPlayer p = server.getPlayerList().getPlayer(m.id());
            // Comparing level references means being in the altar's own dimension.
            if (p == null || p.level() != this.getLevel()) {
                continue;
            }
            // The distance is spherical, so height counts: with radius 8, a player 8 blocks
            // straight above is still present.
            if (p.position().distanceToSqr(centre) <= radiusSq()) {
                present.add(p);
            }
        }
        return present;
    }

    /** Names of team members who are offline, in another dimension, or outside the ritual radius. */
    private List<String> missingMembers(final MinecraftServer server, final Team team) {
        final List<String> missing = new ArrayList<>();
        final Vec3 centre = Vec3.atCenterOf(this.getBlockPos());
        for (final TeamMember m : team.members()) {
            final ServerPlayer p = server.getPlayerList().getPlayer(m.id());
            // This must stay the exact complement of presentMembers, or the status report would
            // disagree with progress.
            final boolean here = p != null && p.level() == this.getLevel()
                    && p.position().distanceToSqr(centre) <= radiusSq();
            if (!here) {
                missing.add(m.name());
            }
        }
        return missing;
    }

    /** Tell the player which team the altar is bound to, how far along it is, and who is missing. */
    public void reportStatus(final Player player) {
        if (!(player instanceof final ServerPlayer p)) {
            return;
        }
        final MinecraftServer server = p.level().getServer();
        if (server == null) {
            return;
        }
        if (this.teamId == null) {
            fail(p, MSG + "altar_unbound");
            return;
        }
        final Optional<Team> team = TeamData.get(server).byId(this.teamId);
        if (team.isEmpty()) {
            fail(p, MSG + "altar_team_gone");
            return;
        }
        p.sendSystemMessage(Component.translatable(MSG + "altar_status", team.get().displayName(), this.percent()));
        final List<String> missing = missingMembers(server, team.get());
        if (missing.isEmpty()) {
            p.sendSystemMessage(Component.translatable(MSG + "altar_all_present"));
        } else {
            p.sendSystemMessage(Component.translatable(MSG + "altar_missing",
                    Component.literal(String.join(", ", missing)), (int) radius()));
        }
    }

    private static void fail(final ServerPlayer player, final String key, final Object... args) {
        player.sendSystemMessage(Component.translatable(key, args)
                .withStyle(s -> s.withColor(TextColor.fromRgb(ERROR_COLOR))));
    }

    @Override
    protected void loadAdditional(final ValueInput input) {
        super.loadAdditional(input);
        this.progress = input.getIntOr("progress", 0);
        this.announced = input.getBooleanOr("announced", false);
        // A missing "team" entry loads as unbound.
        this.teamId = input.read("team", UUIDUtil.CODEC).orElse(null);
    }

    @Override
    protected void saveAdditional(final ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("progress", this.progress);
        output.putBoolean("announced", this.announced);
        // An unbound altar writes no "team" entry, which loads back as null.
        if (this.teamId != null) {
            output.store("team", UUIDUtil.CODEC, this.teamId);
        }
    }
}
