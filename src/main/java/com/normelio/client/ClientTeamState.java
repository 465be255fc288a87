package com.normelio.client;

import com.normelio.network.payload.SyncTeamsPayload;
import com.normelio.team.CardLevel;
import com.normelio.team.CardSuit;
import com.normelio.team.Team;
import com.normelio.team.TeamColor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

/**
 * Read-only client view of every team, mirrored from the server by
 * {@link com.normelio.network.payload.SyncTeamsPayload}. Name tags are
 * tinted from it.
 */
public final class ClientTeamState {

    /** Immutable snapshot, replaced wholesale on every sync so readers never see a half update. */
    private static volatile List<Team> teams = List.of();
    private static volatile int version;

    private ClientTeamState() {
    }

    public static void accept(final SyncTeamsPayload payload) {
        // Copy before sorting; the payload's list is not sorted in place.
        final List<Team> sorted = new ArrayList<>(payload.teams());
        // Lower-casing with Locale.ROOT keeps the order the same whatever the player's language
        // setting.
        sorted.sort(Comparator.comparing(team -> team.name().toLowerCase(Locale.ROOT)));
        // One volatile write of an immutable list, so readers see either the old or the new
        // snapshot.
        teams = List.copyOf(sorted);
        version++;
        // Must follow the assignment above, since it looks up the local team in the new snapshot.
        refreshGhostBlockVisibility();
    }

    /** World (and with it every entity) is gone, so the snapshot is gone too. */
    public static void clear() {
        teams = List.of();
        // Reset so a later world's first sync is compared against no team.
        lastLocalTeamId = null;
        version++;
    }

    // -- ghost-block visibility ---------------------------------------------

    /** Team the local player was on at the last sync; a change rebuilds the rendered chunks. */
    private static volatile UUID lastLocalTeamId;

    /**
     * Rebuilds all rendered chunks when the local player's team changed, so
     * team-dependent ghost blocks are shown or hidden accordingly.
     */
    private static void refreshGhostBlockVisibility() {
        final UUID current = localTeam().map(Team::id).orElse(null);
        // Also true when both are null, so a teamless player causes no rebuild.
        if (Objects.equals(current, lastLocalTeamId)) {
            return;
        }
        lastLocalTeamId = current;
        final Minecraft minecraft = Minecraft.getInstance();
        // No level or extractor means nothing is rendered yet, so there is nothing to rebuild.
        if (minecraft.level != null && minecraft.levelExtractor != null) {
            minecraft.levelExtractor.allChanged();
        }
    }

    /** Bumped on every change. */
    public static int version() {
        return version;
    }

    public static List<Team> teams() {
        return teams;
    }

    public static Optional<Team> teamOf(final UUID playerId) {
        if (playerId == null) {
            return Optional.empty();
        }
        // Linear scan; if a player were listed in several teams, the first in name order wins.
        for (final Team team : teams) {
            if (team.hasMember(playerId)) {
                return Optional.of(team);
            }
        }
        return Optional.empty();
    }

    /** The local player's id, {@code null} when there is no local player. */
    public static UUID localPlayerId() {
        final LocalPlayer player = Minecraft.getInstance().player;
        return player == null ? null : player.getUUID();
    }

    public static Optional<Team> localTeam() {
        return teamOf(localPlayerId());
    }

    public static boolean isOnTeam() {
        return localTeam().isPresent();
    }

    public static boolean isLocalManager() {
        final UUID id = localPlayerId();
        // The null check keeps a missing local player from counting as manager.
        return id != null && localTeam().map(team -> team.isManager(id)).orElse(false);
    }

    public static List<Team> joinableTeams() {
        // Full teams are left out even if the local player already belongs to one.
        return teams.stream().filter(team -> !team.isFull()).toList();
    }

    /** The local player's suit, or {@link CardSuit#NONE} when teamless. */
    public static CardSuit localSuit() {
        return localTeam().map(Team::suit).orElse(CardSuit.NONE);
    }

    /**
     * The local player's card level, or {@link CardLevel#NONE} when teamless.
     */
    public static CardLevel localLevel() {
        return localTeam().map(Team::level).orElse(CardLevel.NONE);
    }

    public static boolean hasPendingRequest(final Team team) {
        final UUID id = localPlayerId();
        return id != null && team.hasRequestFrom(id);
    }

    /** Colours already taken by a team. */
    public static Set<TeamColor> takenColors() {
        final Set<TeamColor> taken = new HashSet<>();
        for (final Team team : teams) {
            taken.add(team.color());
        }
        return taken;
    }

    /** Colours still free for a brand-new team. */
    public static List<TeamColor> availableColors() {
        return TeamColor.available(takenColors());
    }

    /** Whether {@code name} is already used by another team (case-insensitive). */
    public static boolean nameTaken(final String name) {
        // Same normalisation as the sort, so "Red" and "RED" collide; a null name throws here.
        final String normalized = name.toLowerCase(Locale.ROOT);
        return teams.stream().anyMatch(team -> team.name().toLowerCase(Locale.ROOT).equals(normalized));
    }

    /** Whether a player is currently online, by {@code PlayerInfo} rather than entity tracking distance. */
    public static boolean isOnline(final UUID playerId) {
        final ClientPacketListener connection = Minecraft.getInstance().getConnection();
        // Players out of tracking range still count as online as long as they appear in the player
        // list.
        return connection != null && connection.getPlayerInfo(playerId) != null;
    }
}
