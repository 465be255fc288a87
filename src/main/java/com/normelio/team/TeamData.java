package com.normelio.team;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.normelio.NormeLio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * The single source of truth for teams. Being persistent {@link SavedData}, it auto-saves with the world.
 * <b>All mutation must go through this class</b> — it keeps the player↔team reverse index and the timer
 * maps consistent, and calls {@link #setDirty()}.
 */
public class TeamData extends SavedData {

    /**
     * Save formats key maps by string, so UUID keys go out via toString and come back via
     * UUID.fromString; a key that fails to parse loses only that entry, not the whole load.
     */
    private static <V> Codec<Map<UUID, V>> uuidMap(Codec<V> valueCodec) {
        return Codec.unboundedMap(Codec.STRING, valueCodec).xmap(
                raw -> {
                    Map<UUID, V> out = new HashMap<>();
                    raw.forEach((key, value) -> {
                        try {
                            out.put(UUID.fromString(key), value);
                        } catch (IllegalArgumentException skipped) {
                            // Corrupt key in save data — drop it rather than fail the whole load.
                        }
                    });
                    return out;
                },
                parsed -> parsed.entrySet().stream().collect(Collectors.toMap(
                        entry -> entry.getKey().toString(), Map.Entry::getValue)));
    }

    private static final Codec<Map<UUID, Long>> UUID_LONG_MAP = uuidMap(Codec.LONG);
    private static final Codec<Map<UUID, JokerAbility>> UUID_JOKER_MAP = uuidMap(JokerAbility.CODEC);
    private static final Codec<Map<UUID, UUID>> UUID_UUID_MAP = uuidMap(UUIDUtil.CODEC);

    /**
     * Every field is optional with an empty default, so saves that lack any of these keys still
     * load. The playerToTeam index is never written; the constructor rebuilds it from the member
     * lists.
     */
    public static final Codec<TeamData> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Team.CODEC.listOf().optionalFieldOf("teams", List.of())
                    .forGetter(d -> List.copyOf(d.teams.values())),
            UUID_LONG_MAP.optionalFieldOf("ability_cooldowns", Map.of()).forGetter(d -> d.abilityCooldowns),
            UUID_LONG_MAP.optionalFieldOf("hearts_buff_expiry", Map.of()).forGetter(d -> d.heartsBuffExpiry),
            UUID_LONG_MAP.optionalFieldOf("deserter_until", Map.of()).forGetter(d -> d.deserterUntil),
            UUID_LONG_MAP.optionalFieldOf("joined_at", Map.of()).forGetter(d -> d.joinedAt),
            UUID_JOKER_MAP.optionalFieldOf("joker_picks", Map.of()).forGetter(d -> d.jokerPicks),
            UUID_LONG_MAP.optionalFieldOf("ability_active_until", Map.of()).forGetter(d -> d.abilityActiveUntil),
            UUID_UUID_MAP.optionalFieldOf("former_team", Map.of()).forGetter(d -> d.formerTeam)
    ).apply(inst, (teams, abilityCooldowns, heartsBuffExpiry, deserterUntil, joinedAt, jokerPicks,
                   abilityActiveUntil, formerTeam) ->
            new TeamData(teams, abilityCooldowns, heartsBuffExpiry, deserterUntil, joinedAt, jokerPicks,
                    abilityActiveUntil, formerTeam)));

    /**
     * TeamData::new supplies the empty instance for a world with no saved team data yet.
     */
    public static final SavedDataType<TeamData> TYPE =
            new SavedDataType<>(NormeLio.id("teams"), TeamData::new, CODEC);

    private final Map<UUID, Team> teams = new LinkedHashMap<>();
    /** Reverse index: player UUID → team UUID. Derived; rebuilt on load and kept in sync on every mutation. */
    private final Map<UUID, UUID> playerToTeam = new HashMap<>();
    private final Map<UUID, Long> abilityCooldowns = new HashMap<>();
    private final Map<UUID, Long> heartsBuffExpiry = new HashMap<>();
    private final Map<UUID, Long> deserterUntil = new HashMap<>();
    private final Map<UUID, Long> joinedAt = new HashMap<>();
    private final Map<UUID, JokerAbility> jokerPicks = new HashMap<>();
    private final Map<UUID, Long> abilityActiveUntil = new HashMap<>();
    private final Map<UUID, UUID> formerTeam = new HashMap<>();

    public TeamData() {}

    private TeamData(List<Team> teams, Map<UUID, Long> cooldowns, Map<UUID, Long> heartsExpiry,
                     Map<UUID, Long> deserters, Map<UUID, Long> joins,
                     Map<UUID, JokerAbility> picks, Map<UUID, Long> activeUntil, Map<UUID, UUID> formerTeams) {
        for (Team team : teams) {
            this.teams.put(team.id(), team);
        }
        this.abilityCooldowns.putAll(cooldowns);
        this.heartsBuffExpiry.putAll(heartsExpiry);
        this.deserterUntil.putAll(deserters);
        this.joinedAt.putAll(joins);
        this.jokerPicks.putAll(picks);
        this.abilityActiveUntil.putAll(activeUntil);
        this.formerTeam.putAll(formerTeams);
        reindex();
    }

    public static TeamData get(MinecraftServer server) {
        return server.getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * If one player were listed in two teams, the team later in iteration order wins the index
     * entry.
     */
    private void reindex() {
        playerToTeam.clear();
        for (Team team : teams.values()) {
            for (TeamMember member : team.members()) {
                playerToTeam.put(member.id(), team.id());
            }
        }
    }

    /** Default team name for a slot: the color's serialized name in title case, e.g. {@code light_blue} → "Light Blue". */
    public static String defaultNameFor(TeamColor color) {
        String[] words = color.getSerializedName().split("_");
        StringBuilder out = new StringBuilder();
        for (String word : words) {
            if (!out.isEmpty()) {
                out.append(' ');
            }
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return out.toString();
    }

    /**
     * Moves the team pool toward {@code maxTeams}: unclaimed slots are dropped while there are too many, and
     * empty slots in free colors are added while there are too few. Returns true if anything changed.
     */
    public boolean syncSlotPool(int maxTeams) {
        // Removal takes the first unclaimed team in insertion order. Claimed teams are never
        // dropped, so the pool can stay above maxTeams. Example: maxTeams 4 with 6 teams, 1 of
        // them claimed, drops the two earliest unclaimed slots.
        boolean changed = false;
        while (teams.size() > maxTeams) {
            Optional<Team> spare = teams.values().stream().filter(t -> !t.isClaimed()).findFirst();
            if (spare.isEmpty()) {
                break; // only claimed teams left — those are never removed here
            }
            teams.remove(spare.get().id());
            changed = true;
        }
        while (teams.size() < maxTeams) {
            // Taken colors are recomputed on each pass because the slot just added now holds its
            // color. Growth stops early once every color is in use.
            List<TeamColor> free = TeamColor.available(takenColors());
            if (free.isEmpty()) {
                break;
            }
            TeamColor color = free.getFirst();
            Team slot = Team.emptySlot(UUID.randomUUID(), defaultNameFor(color), color);
            teams.put(slot.id(), slot);
            changed = true;
        }
        if (changed) {
            setDirty();
        }
        return changed;
    }

    public Collection<Team> allTeams() {
        // The list is a copy, but the Team objects are shared; changes to them must be followed by
        // markChanged.
        return List.copyOf(teams.values());
    }

    public Optional<Team> byId(UUID teamId) {
        return Optional.ofNullable(teams.get(teamId));
    }

    public Optional<Team> teamOf(UUID playerId) {
        UUID teamId = playerToTeam.get(playerId);
        return teamId == null ? Optional.empty() : byId(teamId);
    }

    public boolean isOnTeam(UUID playerId) {
        return playerToTeam.containsKey(playerId);
    }

    public boolean nameTaken(String name) {
        String needle = name.toLowerCase(Locale.ROOT);
        return teams.values().stream().anyMatch(t -> t.name().toLowerCase(Locale.ROOT).equals(needle));
    }

    public Set<TeamColor> takenColors() {
        return teams.values().stream().map(Team::color).collect(Collectors.toSet());
    }

    /** Slots that no one has claimed yet. */
    public List<Team> unclaimedSlots() {
        return teams.values().stream().filter(t -> !t.isClaimed()).toList();
    }

    /** Claimed teams that are not full yet. */
    public List<Team> joinableTeams() {
        return teams.values().stream().filter(t -> t.isClaimed() && !t.isFull()).toList();
    }

    public void removeTeam(UUID teamId) {
        // Only the reverse index is cleaned here. Cooldowns, buffs, picks and deserter records
        // stay keyed by player.
        Team removed = teams.remove(teamId);
        if (removed != null) {
            for (TeamMember member : removed.members()) {
                playerToTeam.remove(member.id());
            }
            setDirty();
        }
    }

    /** Call after mutating any {@link Team} obtained from this data (rebuilds the reverse index and dirties). */
    public void markChanged(Team team) {
        // The whole index is rebuilt from the member lists rather than patched, so any membership
        // change on any team is picked up.
        reindex();
        setDirty();
    }

    /**
     * This touches only the reverse index, not the Team's member list. The next reindex rebuilds
     * it from the member lists, so the two must agree.
     */
    public void indexMember(UUID playerId, UUID teamId) {
        playerToTeam.put(playerId, teamId);
        setDirty();
    }

    public void unindexMember(UUID playerId) {
        playerToTeam.remove(playerId);
        setDirty();
    }

    // ability cooldowns

    public boolean abilityReady(UUID playerId, long gameTime) {
        // A player with no entry defaults to 0, so they are ready at any non-negative game time.
        // Ready includes the expiry tick itself.
        return gameTime >= abilityCooldowns.getOrDefault(playerId, 0L);
    }

    public long cooldownRemaining(UUID playerId, long gameTime) {
        // Example: expiry 1200 at time 1000 gives 200. Any time past expiry gives 0.
        return Math.max(0L, abilityCooldowns.getOrDefault(playerId, 0L) - gameTime);
    }

    public void setCooldown(UUID playerId, long expiresAtGameTime) {
        abilityCooldowns.put(playerId, expiresAtGameTime);
        setDirty();
    }

    public void clearCooldown(UUID playerId) {
        if (abilityCooldowns.remove(playerId) != null) {
            setDirty();
        }
    }

    // Hearts buff

    public long heartsBuffExpiry(UUID playerId) {
        return heartsBuffExpiry.getOrDefault(playerId, 0L);
    }

    public boolean heartsBuffActive(UUID playerId, long gameTime) {
        // Strict comparison means the buff is already off on its expiry tick.
        return gameTime < heartsBuffExpiry.getOrDefault(playerId, 0L);
    }

    public void setHeartsBuffExpiry(UUID playerId, long expiresAtGameTime) {
        heartsBuffExpiry.put(playerId, expiresAtGameTime);
        setDirty();
    }

    public void clearHeartsBuff(UUID playerId) {
        if (heartsBuffExpiry.remove(playerId) != null) {
            setDirty();
        }
    }

    /** Every player with a recorded Hearts buff window (expired or not). */
    public List<UUID> playersWithHeartsBuff() {
        return new ArrayList<>(heartsBuffExpiry.keySet());
    }

    // ability activation window

    public long abilityActiveUntil(UUID playerId) {
        return abilityActiveUntil.getOrDefault(playerId, 0L);
    }

    public void setAbilityActiveUntil(UUID playerId, long endsAtGameTime) {
        abilityActiveUntil.put(playerId, endsAtGameTime);
        setDirty();
    }

    // deserters

    /**
     * Flags a player as a deserter until {@code untilGameTime}, remembers the team they left and clears their
     * recorded join time.
     */
    public void markDeserter(UUID playerId, UUID formerTeamId, long untilGameTime) {
        deserterUntil.put(playerId, untilGameTime);
        formerTeam.put(playerId, formerTeamId);
        // Dropping the join time means a later rejoin must call markJoined again; until then the
        // player counts as warmed up.
        joinedAt.remove(playerId);
        setDirty();
    }

    public Optional<UUID> formerTeam(UUID playerId) {
        return Optional.ofNullable(formerTeam.get(playerId));
    }

    /**
     * <b>Friendly-fire binding</b> — whether damage from {@code attacker} to {@code victim} counts as friendly
     * fire: true when both are on the same team, or when the attacker is an active deserter and the victim is
     * on the attacker's former team.
     */
    public boolean bindsFriendlyFire(UUID attacker, UUID victim, long gameTime) {
        // A player never binds friendly fire with themselves.
        if (attacker.equals(victim)) {
            return false;
        }
        Optional<Team> attackerTeam = teamOf(attacker);
        // Current team membership takes precedence: a deserter who has joined a new team is bound
        // only to that team, not the former one.
        if (attackerTeam.isPresent()) {
            return attackerTeam.get().hasMember(victim);
        }
        // Not on a team: only an active deserter is still bound to their former team.
        if (!isDeserter(attacker, gameTime)) {
            return false;
        }
        // If the former team has since been removed, byId is empty and nothing binds.
        return formerTeam(attacker)
                .flatMap(this::byId)
                .filter(team -> team.hasMember(victim))
                .isPresent();
    }

    public boolean isDeserter(UUID playerId, long gameTime) {
        return gameTime < deserterUntil.getOrDefault(playerId, 0L);
    }

    public long deserterRemaining(UUID playerId, long gameTime) {
        return Math.max(0L, deserterUntil.getOrDefault(playerId, 0L) - gameTime);
    }

    public void clearDeserter(UUID playerId) {
        // The former team is kept; it has no effect once isDeserter turns false.
        if (deserterUntil.remove(playerId) != null) {
            setDirty();
        }
    }

    // join warm-up and Joker picks

    public void markJoined(UUID playerId, long gameTime) {
        joinedAt.put(playerId, gameTime);
        setDirty();
    }

    /** A player with no recorded join is treated as warmed up. */
    public boolean isWarmedUp(UUID playerId, long gameTime, int warmupTicks) {
        Long joined = joinedAt.get(playerId);
        // Example: joined at 1000 with 600 warm-up ticks means warmed up from tick 1600 on.
        return joined == null || gameTime - joined >= warmupTicks;
    }

    public long warmupRemaining(UUID playerId, long gameTime, int warmupTicks) {
        Long joined = joinedAt.get(playerId);
        // Example: joined 1000, warm-up 600, now 1400 gives 200 remaining; never negative.
        return joined == null ? 0L : Math.max(0L, warmupTicks - (gameTime - joined));
    }

    public JokerAbility jokerPick(UUID playerId) {
        return jokerPicks.getOrDefault(playerId, JokerAbility.NONE);
    }

    public void setJokerPick(UUID playerId, JokerAbility ability) {
        jokerPicks.put(playerId, ability);
        setDirty();
    }

    public boolean hasJokerPick(UUID playerId) {
        // A stored entry is judged by isChosen just like the NONE default.
        return jokerPicks.getOrDefault(playerId, JokerAbility.NONE).isChosen();
    }

    public void clearJokerPicks(Team team) {
        boolean changed = false;
        // Only players currently listed on the team are cleared. The data is dirtied only if a
        // pick was actually removed.
        for (TeamMember member : team.members()) {
            if (jokerPicks.remove(member.id()) != null) {
                changed = true;
            }
        }
        if (changed) {
            setDirty();
        }
    }
}
