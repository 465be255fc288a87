package com.normelio.team;

import com.normelio.config.NormeLioConfig;
import com.normelio.network.payload.CardRevealPayload;
import com.normelio.network.payload.SyncPlayerStatePayload;
import com.normelio.network.payload.SyncTeamsPayload;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Authoritative, server-side team logic. Every mutation flows through here so the
 * persisted state is the single source of truth; each public entry point ends in
 * {@link #syncAll} which resends the full team list to every client.
 *
 * <p>Rules enforced here: name uniqueness, one team per player, the post-leave/kick
 * deserter window, manager-only team mutation (with op override for join requests
 * and kicks), and the slot/pending-request claim model. Rejections send a
 * translatable red message to the requesting player. All text is translatable so
 * it picks up the player's client language.
 */
public final class TeamManager {

    private static final String MSG = "message.normelio.";
    /** Red error colour used for all rejection messages. */
    private static final int ERROR_COLOR = 0xFF5555;

    private TeamManager() {}

    /** Overworld game time, the clock cooldowns are measured against. */
    public static long gameTime(MinecraftServer server) {
        return server.overworld().getGameTime();
    }

    // --------------------------------------------------------------------- sync

    /** Resends the whole team snapshot + each player's cooldowns to everyone online. */
    public static void syncAll(MinecraftServer server) {
        List<Team> teams = List.copyOf(TeamData.get(server).allTeams());
        PacketDistributor.sendToAllPlayers(new SyncTeamsPayload(teams));
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            syncPlayerState(player);
        }
    }

    /** Pushes a fresh player snapshot (team list + this player's cooldowns) to one
     *  player. */
    public static void syncTo(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        if (server == null) return;
        PacketDistributor.sendToPlayer(player, new SyncTeamsPayload(List.copyOf(TeamData.get(server).allTeams())));
        syncPlayerState(player);
    }

    /** Pushes only a single player's personal-cooldown state. Sent to one client. */
    public static void syncPlayerState(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        if (server == null) return;
        TeamData data = TeamData.get(server);
        UUID id = player.getUUID();
        long now = gameTime(server);
        // Convert duration-remaining into absolute expiry timestamps so the client
        // counts down locally between syncs (no extra traffic per tick).
        long warmupEnds = now + data.warmupRemaining(id, now, NormeLioConfig.buffWarmupTicks());
        PacketDistributor.sendToPlayer(player, new SyncPlayerStatePayload(
                data.jokerPick(id),
                now + data.cooldownRemaining(id, now),
                data.abilityActiveUntil(id),
                now + data.deserterRemaining(id, now),
                warmupEnds));
    }

    /** Called when someone logs in: re-stamp their name in their team and sync. */
    public static void onPlayerJoin(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        if (server == null) return;
        TeamData data = TeamData.get(server);
        // Make sure the slot pool covers the current cap (e.g. after first world load).
        data.syncSlotPool(NormeLioConfig.maxTeams());
        data.teamOf(player.getUUID()).ifPresent(team -> {
            team.refreshName(player.getUUID(), player.getGameProfile().name());
            data.markChanged(team); // persist + the syncAll below carries the new name
        });
        syncAll(server);
    }

    /** Re-evaluate the slot count against the config after the max-teams cap changes. */
    public static void ensureSlots(MinecraftServer server) {
        if (TeamData.get(server).syncSlotPool(NormeLioConfig.maxTeams())) {
            syncAll(server);
        }
    }

    // ------------------------------------------------------------- team creation

    /**
     * Claims a free fixed slot: deals it a card, makes the player its manager and
     * indexes them. Players already on a team or under the deserter lockout are refused.
     */
    public static void claimTeam(ServerPlayer player, UUID teamId) {
        MinecraftServer server = player.level().getServer();
        if (server == null) return;
        TeamData data = TeamData.get(server);
        long now = gameTime(server);

        if (data.isOnTeam(player.getUUID())) { fail(player, "already_on_team"); return; }
        if (denyDeserter(player, data, now)) return;

        Optional<Team> maybe = data.byId(teamId);
        if (maybe.isEmpty()) { fail(player, "slot_not_found"); return; }
        Team team = maybe.get();
        if (team.isClaimed()) { fail(player, "slot_already_claimed"); return; }

        // Deal a randomly drawn card; the claimer immediately holds this deck.
        CardSuit dealt = CardSuit.drawForClaim(player.level().getRandom());
        team.claim(memberOf(player), dealt);
        data.indexMember(player.getUUID(), team.id());
        data.markJoined(player.getUUID(), now);
        data.markChanged(team);
        player.sendSystemMessage(Component.translatable(MSG + "slot_claimed",
                team.displayName(), team.suit().displayName()));
        syncAll(server);
    }

    /** Renames the player's team to {@code rawName} (manager only). */
    public static void renameTeam(ServerPlayer player, String rawName) {
        MinecraftServer server = player.level().getServer();
        if (server == null) return;
        TeamData data = TeamData.get(server);
        Team team = requireManagedTeam(player, data);
        if (team == null) return;

        String name = sanitizeName(rawName);
        if (name.length() < Team.MIN_NAME_LENGTH) { fail(player, "name_too_short", Team.MIN_NAME_LENGTH); return; }
        if (!normalize(name).equals(normalize(team.name())) && data.nameTaken(name)) {
            fail(player, "name_taken", name); return;
        }
        Component old = team.displayName();
        team.setName(name);
        data.markChanged(team);
        broadcast(server, team, Component.translatable(MSG + "team_renamed", old, team.displayName()));
        syncAll(server);
    }

    /**
     * Server/admin: removes the slot's entire team, returning the slot to the free
     * placeholder pool. All members are un-indexed and flagged as deserters. Unlike
     * {@link #disbandTeam} this is issued by an operator, not the team's captain.
     */
    public static boolean releaseSlot(MinecraftServer server, UUID teamId) {
        TeamData data = TeamData.get(server);
        Optional<Team> maybe = data.byId(teamId);
        if (maybe.isEmpty()) return false;
        Team team = maybe.get();
        long now = gameTime(server);

        for (TeamMember member : team.members()) {
            data.unindexMember(member.id());
            data.markDeserter(member.id(), team.id(), now + NormeLioConfig.deserterLockoutTicks());
        }
        // Return the slot to its default placeholder name.
        team.release(TeamData.defaultNameFor(team.color()));
        data.markChanged(team);
        syncAll(server);
        return true;
    }

    /** Admin: sets a team's card. Returns false if the team is missing or the card is rejected. */
    public static boolean setCard(MinecraftServer server, UUID teamId, CardSuit suit,
                                  CardLevel level) {
        TeamData data = TeamData.get(server);
        Optional<Team> maybe = data.byId(teamId);
        if (maybe.isEmpty()) return false;
        Team team = maybe.get();
        if (!team.setCard(suit, level)) return false;
        data.clearJokerPicks(team);                       // force re-pick
        data.markChanged(team);
        broadcast(server, team, Component.translatable(MSG + "card_set_by_admin",
                team.displayName(), suit.displayName(), level.displayName()));
        syncAll(server);
        return true;
    }

    // ------------------------------------------------------ admin membership ops

    /**
     * Admin: removes a player from their current team (kick by op). Mirrors a
     * manager kick — they're flagged as a deserter and broadcast to the team.
     * Returns the team they were removed from.
     */
    public static Optional<Team> forceRemove(MinecraftServer server, UUID playerId, String playerName) {
        TeamData data = TeamData.get(server);
        Optional<Team> maybe = data.teamOf(playerId);
        if (maybe.isEmpty()) return Optional.empty();
        Team team = maybe.get();
        removeFrom(server, data, team, playerId, playerName, MSG + "member_kicked");
        ServerPlayer online = server.getPlayerList().getPlayer(playerId);
        if (online != null) {
            online.sendSystemMessage(Component.translatable(MSG + "you_were_kicked", team.displayName()));
        }
        syncAll(server);
        return Optional.of(team);
    }

    /**
     * Admin/manager: force-adds an online player into a team and clears their
     * deserter lockout (an explicit add overrides it). Returns true on success.
     */
    public static boolean forceAdd(MinecraftServer server, Team team, ServerPlayer target) {
        TeamData data = TeamData.get(server);
        if (data.isOnTeam(target.getUUID())) return false;
        if (!team.addMember(memberOf(target))) return false;
        data.indexMember(target.getUUID(), team.id());
        data.markJoined(target.getUUID(), gameTime(server));
        data.clearDeserter(target.getUUID());
        data.markChanged(team);
        broadcast(server, team, Component.translatable(MSG + "member_joined",
                target.getDisplayName(), team.displayName()));
        syncAll(server);
        return true;
    }

    /**
     * Admin: overrides a team's manager to the given member. Returns true on
     * success.
     */
    public static boolean forceSetManager(MinecraftServer server, Team team, UUID playerId) {
        if (!team.setManager(playerId)) return false;
        TeamData.get(server).markChanged(team);
        broadcast(server, team, Component.translatable(MSG + "manager_changed",
                team.displayName(), team.member(playerId)
                        .map(m -> Component.literal(m.name())).orElse(Component.empty())));
        syncAll(server);
        return true;
    }

    /** Admin: resizes the slot pool to the configured maximum number of teams and syncs. */
    public static void setMaxTeams(MinecraftServer server) {
        TeamData.get(server).syncSlotPool(NormeLioConfig.maxTeams());
        syncAll(server);
    }

    // --------------------------------------------------------- join requests/invite

    /** Player asks to join a CLAIMED team (recorded as a pending request the manager can accept). */
    public static void requestJoin(ServerPlayer player, UUID teamId) {
        MinecraftServer server = player.level().getServer();
        if (server == null) return;
        TeamData data = TeamData.get(server);
        long now = gameTime(server);

        if (data.isOnTeam(player.getUUID())) { fail(player, "already_on_team"); return; }
        if (denyDeserter(player, data, now)) return;

        Optional<Team> maybe = data.byId(teamId);
        if (maybe.isEmpty()) { fail(player, "team_gone"); return; }
        Team team = maybe.get();
        if (!team.isClaimed()) { fail(player, "slot_unclaimed_use_claim"); return; }
        if (team.isFull()) { fail(player, "team_full"); return; }
        if (!team.addJoinRequest(memberOf(player))) { fail(player, "already_requested"); return; }
        data.markChanged(team);

        player.sendSystemMessage(Component.translatable(MSG + "request_sent", team.displayName()));
        notifyManager(server, team, Component.translatable(MSG + "request_received",
                player.getDisplayName(), team.displayName()));
        syncAll(server);
    }

    /** Player withdraws their own pending join request. */
    public static void cancelJoinRequest(ServerPlayer player, UUID teamId) {
        MinecraftServer server = player.level().getServer();
        if (server == null) return;
        TeamData data = TeamData.get(server);
        data.byId(teamId).ifPresent(team -> {
            if (team.removeJoinRequest(player.getUUID())) {
                data.markChanged(team);
                player.sendSystemMessage(Component.translatable(MSG + "request_cancelled", team.displayName()));
                syncAll(server);
            }
        });
    }

    /** Manager (or op) accepts a pending request, adding the target to the team. */
    public static void acceptRequest(ServerPlayer manager, UUID targetId) {
        MinecraftServer server = manager.level().getServer();
        if (server == null) return;
        TeamData data = TeamData.get(server);
        long now = gameTime(server);

        // The manager must own a team that actually holds a request from this player
        // (or be an op acting on a team with one). Resolve the right team first.
        Team team = resolveManageable(manager, data, teamWithRequestFrom(data, manager, targetId));
        if (team == null) return;
        if (team.isFull()) { fail(manager, "team_full"); return; }

        Optional<TeamMember> request = team.joinRequests().stream().filter(r -> r.id().equals(targetId)).findFirst();
        if (request.isEmpty()) { fail(manager, "no_such_request"); return; }
        if (data.isOnTeam(targetId)) {
            team.removeJoinRequest(targetId);
            data.markChanged(team);
            fail(manager, "target_already_on_team");
            syncAll(server);
            return;
        }
        if (data.isDeserter(targetId, now)) { fail(manager, "target_is_deserter"); return; }

        team.addMember(request.get());
        data.indexMember(targetId, team.id());
        data.markJoined(targetId, now);
        data.markChanged(team);
        broadcast(server, team, Component.translatable(MSG + "member_joined",
                Component.literal(request.get().name()), team.displayName()));
        syncAll(server);
    }

    /** Manager (or op) denies a pending request. */
    public static void denyRequest(ServerPlayer manager, UUID targetId) {
        MinecraftServer server = manager.level().getServer();
        if (server == null) return;
        TeamData data = TeamData.get(server);
        Team team = resolveManageable(manager, data, teamWithRequestFrom(data, manager, targetId));
        if (team == null) return;
        if (!team.removeJoinRequest(targetId)) { fail(manager, "no_such_request"); return; }
        data.markChanged(team);
        manager.sendSystemMessage(Component.translatable(MSG + "request_denied"));
        ServerPlayer target = server.getPlayerList().getPlayer(targetId);
        if (target != null) {
            target.sendSystemMessage(Component.translatable(MSG + "your_request_denied", team.displayName()));
        }
        syncAll(server);
    }

    // ----------------------------------------------------------------- membership

    /** Voluntary leave — applies the deserter penalty. */
    public static void leaveTeam(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        if (server == null) return;
        TeamData data = TeamData.get(server);
        Optional<Team> maybe = data.teamOf(player.getUUID());
        if (maybe.isEmpty()) { fail(player, "not_on_team"); return; }
        Team team = maybe.get();

        removeFrom(server, data, team, player.getUUID(), player.getGameProfile().name(), MSG + "member_left");
        player.sendSystemMessage(Component.translatable(MSG + "you_left", team.displayName()));
        warnDeserter(player, data, gameTime(server));
        syncAll(server);
    }

    /** Manager (or op) kicks another member — also applies the deserter penalty. */
    public static void kickMember(ServerPlayer manager, UUID targetId) {
        MinecraftServer server = manager.level().getServer();
        if (server == null) return;
        TeamData data = TeamData.get(server);
        Team team = resolveManageable(manager, data, data.teamOf(targetId).orElse(null));
        if (team == null) return;

        if (targetId.equals(manager.getUUID())) { fail(manager, "cannot_kick_self"); return; }
        Optional<TeamMember> target = team.member(targetId);
        if (target.isEmpty()) { fail(manager, "not_a_member"); return; }

        removeFrom(server, data, team, targetId, target.get().name(), MSG + "member_kicked");
        ServerPlayer kicked = server.getPlayerList().getPlayer(targetId);
        if (kicked != null) {
            kicked.sendSystemMessage(Component.translatable(MSG + "you_were_kicked", team.displayName()));
            warnDeserter(kicked, data, gameTime(server));
        }
        syncAll(server);
    }

    /** Manager dissolves the whole team. Every member is returned to freeagent and
     *  flagged as a deserter so they cannot instantly re-form / re-join. */
    public static void disbandTeam(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        if (server == null) return;
        TeamData data = TeamData.get(server);
        Team team = requireManagedTeam(player, data);
        if (team == null) return;

        broadcast(server, team, Component.translatable(MSG + "team_disbanded", team.displayName()));
        long until = gameTime(server) + NormeLioConfig.deserterLockoutTicks();
        for (TeamMember member : team.members()) {
            data.unindexMember(member.id());
            data.markDeserter(member.id(), team.id(), until);
            ServerPlayer online = server.getPlayerList().getPlayer(member.id());
            if (online != null) warnDeserter(online, data, gameTime(server));
        }
        while (!team.members().isEmpty()) {
            team.removeMember(team.members().getFirst().id());
        }
        // Disbanding frees the slot back to its placeholder.
        team.onEmptied(TeamData.defaultNameFor(team.color()));
        data.markChanged(team);
        syncAll(server);
    }

    /** Removes a member, applies the deserter penalty, and handles the team empty. */
    private static void removeFrom(MinecraftServer server, TeamData data, Team team, UUID playerId,
                                   String playerName, String broadcastKey) {
        team.removeMember(playerId);
        team.removeJoinRequest(playerId);
        data.unindexMember(playerId);
        data.markDeserter(playerId, team.id(), gameTime(server) + NormeLioConfig.deserterLockoutTicks());

        if (team.isEmpty()) {
            // Slot empties back to its placeholder.
            team.onEmptied(TeamData.defaultNameFor(team.color()));
            data.markChanged(team);
        } else {
            data.markChanged(team);
            broadcast(server, team, Component.translatable(broadcastKey,
                    Component.literal(playerName), team.displayName()));
        }
    }

    // ----------------------------------------------------------------- joker pick

    /** Member picks a Joker ability once the card is MAXED. */
    public static void pickJokerAbility(ServerPlayer player, JokerAbility ability) {
        MinecraftServer server = player.level().getServer();
        if (server == null) return;
        if (!ability.isChosen()) return;            // NONE isn't selectable
        TeamData data = TeamData.get(server);
        Optional<Team> maybe = data.teamOf(player.getUUID());
        if (maybe.isEmpty() || !maybe.get().isJokerMax()) {
            fail(player, "joker_not_available"); return;
        }
        if (data.hasJokerPick(player.getUUID())) { fail(player, "joker_pick_locked", data.jokerPick(player.getUUID()).displayName()); return; }
        data.setJokerPick(player.getUUID(), ability);
        player.sendSystemMessage(Component.translatable(MSG + "joker_picked", ability.displayName()));
        broadcast(server, maybe.get(), Component.translatable(MSG + "joker_picked_broadcast", player.getDisplayName(), ability.displayName()));
        syncAll(server);
    }

    // ---------------------------------------------------------------- guards/utils

    private static boolean denyDeserter(ServerPlayer player, TeamData data, long now) {
        if (!data.isDeserter(player.getUUID(), now)) return false;
        fail(player, "deserter_locked", formatTicks(data.deserterRemaining(player.getUUID(), now)));
        return true;
    }

    private static void warnDeserter(ServerPlayer player, TeamData data, long now) {
        long remaining = data.deserterRemaining(player.getUUID(), now);
        if (remaining > 0) {
            player.sendSystemMessage(Component.translatable(MSG + "deserter_started", formatTicks(remaining)));
        }
    }

    public static String formatTicks(long ticks) {
        long seconds = Math.max(0, ticks / 20);
        long minutes = seconds / 60;
        seconds %= 60;
        return minutes > 0 ? minutes + "m " + seconds + "s" : seconds + "s";
    }

    /** True for vanilla operators — used to grant team-mutation override beyond the
     *  team's own manager. Delegates to {@code PlayerList}. */
    public static boolean isOperator(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        return server != null && server.getPlayerList().isOp(player.nameAndId());
    }

    /** Resolves the team {@code actor} may manage for an op/manager action that
     *  targets {@code targetTeam} (e.g. the team holding a join request or the
     *  target's team for kick). Returns the team when the actor is its manager or
     *  an op-override, else null after notifying the actor. */
    private static Team resolveManageable(ServerPlayer actor, TeamData data, Team targetTeam) {
        if (targetTeam == null) { fail(actor, "not_a_member"); return null; }
        if (!targetTeam.isManager(actor.getUUID()) && !isOperator(actor)) {
            fail(actor, "not_manager");
            return null;
        }
        return targetTeam;
    }

    /** Finds the team holding a pending request from {@code target}. The actor's own
     *  team is checked first (the normal case); ops may also act on any team with a
     *  matching request (override). */
    private static Team teamWithRequestFrom(TeamData data, ServerPlayer actor, UUID target) {
        Optional<Team> own = data.teamOf(actor.getUUID());
        if (own.isPresent() && own.get().hasRequestFrom(target)) return own.get();
        if (isOperator(actor)) {
            return data.allTeams().stream()
                    .filter(t -> t.hasRequestFrom(target))
                    .findFirst().orElse(own.orElse(null));
        }
        return own.orElse(null);
    }

    /** Returns the team the player captains, or null after notifying them of why not. */
    private static Team requireManagedTeam(ServerPlayer player, TeamData data) {
        Optional<Team> maybe = data.teamOf(player.getUUID());
        if (maybe.isEmpty()) { fail(player, "not_on_team"); return null; }
        Team team = maybe.get();
        if (!team.isManager(player.getUUID())) { fail(player, "not_manager"); return null; }
        return team;
    }

    public static TeamMember memberOf(ServerPlayer player) {
        return new TeamMember(player.getUUID(), player.getGameProfile().name());
    }

    /** Trims, caps length, and strips control/format chars from a chosen team name. */
    public static String sanitizeName(String raw) {
        String cleaned = raw.replaceAll("[\\p{Cntrl}§]", "").replaceAll("\\s+", " ").trim();
        if (cleaned.length() > Team.MAX_NAME_LENGTH) cleaned = cleaned.substring(0, Team.MAX_NAME_LENGTH).trim();
        return cleaned;
    }

    /** Sends a card-reveal payload plus a chime to every online member of a team. */
    public static void sendCardReveal(MinecraftServer server, Team team,
                                      CardRevealPayload.Kind kind) {
        CardRevealPayload payload =
                new CardRevealPayload(team.suit(), team.level(), kind);
        for (TeamMember member : team.members()) {
            ServerPlayer online = server.getPlayerList().getPlayer(member.id());
            if (online != null) {
                PacketDistributor.sendToPlayer(online, payload);
                // A loud, rewarding chime so the reveal moment lands with impact.
                online.connection.send(new ClientboundSoundPacket(
                        Holder.direct(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE),
                        SoundSource.MASTER, online.getX(), online.getY(), online.getZ(),
                        0.7f, 1f, online.getRandom().nextLong()));
            }
        }
    }

    /**
     * Plays a sound only to the online members of one team, so the effect is heard
     * by the team and not by opposing teams nearby. Sent at the given world position.
     */
    public static void playTeamSound(MinecraftServer server, Team team,
                                     Holder<SoundEvent> sound,
                                     double x, double y, double z, float volume, float pitch) {
        for (TeamMember member : team.members()) {
            ServerPlayer online = server.getPlayerList().getPlayer(member.id());
            if (online != null) {
                online.connection.send(new ClientboundSoundPacket(
                        sound, SoundSource.MASTER, x, y, z, volume, pitch,
                        online.getRandom().nextLong()));
            }
        }
    }

    /**
     * Shows a title (with subtitle) only to the online members of one team, so it
     * stays invisible to rival teams.
     */
    public static void showTeamTitle(MinecraftServer server, Team team, Component title, Component subtitle,
                                     int fadeIn, int stay, int fadeOut) {
        for (TeamMember member : team.members()) {
            ServerPlayer online = server.getPlayerList().getPlayer(member.id());
            if (online == null) continue;
            online.connection.send(new ClientboundSetTitlesAnimationPacket(fadeIn, stay, fadeOut));
            online.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
            online.connection.send(new ClientboundSetTitleTextPacket(title));
        }
    }

    public static void broadcast(MinecraftServer server, Team team, Component message) {
        for (TeamMember member : team.members()) {
            ServerPlayer online = server.getPlayerList().getPlayer(member.id());
            if (online != null) online.sendSystemMessage(message);
        }
    }

    private static void notifyManager(MinecraftServer server, Team team, Component message) {
        if (!team.hasManager()) return; // unclaimed slot has no captain to notify
        ServerPlayer manager = server.getPlayerList().getPlayer(team.managerId());
        if (manager != null) manager.sendSystemMessage(message);
    }

    private static void fail(ServerPlayer player, String key, Object... args) {
        player.sendSystemMessage(Component.translatable(MSG + key, args)
                .withStyle(style -> style.withColor(TextColor.fromRgb(ERROR_COLOR))));
    }

    public static String normalize(String name) {
        return name.toLowerCase(Locale.ROOT);
    }
}
