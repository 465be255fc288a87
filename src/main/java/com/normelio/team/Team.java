package com.normelio.team;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.normelio.config.NormeLioConfig;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * A team: a named, colored group of players holding one card suit and level.
 *
 * <p>The team has a <em>manager</em>, who must be one of its members — see
 * {@link #managerId()}. Players can also queue join requests.</p>
 *
 * <p>Instances are mutable and are sent over the network via
 * {@link #STREAM_CODEC}.</p>
 */
public final class Team {
    /**
     * The member cap, read from {@link NormeLioConfig#maxMembers()} on every
     * check.
     */
    public static int maxMembers() {
        return NormeLioConfig.maxMembers();
    }

    /** Maximum team-name length, in characters. */
    public static final int MAX_NAME_LENGTH = 24;

    /** Minimum team-name length, in characters. */
    public static final int MIN_NAME_LENGTH = 2;

    /**
     * Every field after color is optional. Missing entries load as an empty roster, no manager, no
     * join requests and a NONE card.
     */
    public static final Codec<Team> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            UUIDUtil.CODEC.fieldOf("id").forGetter(Team::id),
            Codec.STRING.fieldOf("name").forGetter(Team::name),
            TeamColor.CODEC.fieldOf("color").forGetter(Team::color),
            UUIDUtil.CODEC.optionalFieldOf("manager").forGetter(t -> Optional.ofNullable(t.manager)),
            TeamMember.CODEC.listOf().optionalFieldOf("members", List.of()).forGetter(Team::members),
            CardSuit.CODEC.optionalFieldOf("suit", CardSuit.NONE).forGetter(Team::suit),
            CardLevel.CODEC.optionalFieldOf("level", CardLevel.NONE).forGetter(Team::level),
            TeamMember.CODEC.listOf().optionalFieldOf("join_requests", List.of()).forGetter(Team::joinRequests)
    ).apply(inst, Team::new));

    public static final StreamCodec<ByteBuf, Team> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public Team decode(ByteBuf buf) {
            UUID id = UUIDUtil.STREAM_CODEC.decode(buf);
            // Names longer than MAX_NAME_LENGTH characters cannot be written, so setName callers
            // must keep to that bound.
            String name = ByteBufCodecs.stringUtf8(MAX_NAME_LENGTH).decode(buf);
            TeamColor color = TeamColor.STREAM_CODEC.decode(buf);
            // Mirrors encode field for field. A presence flag comes first, and the manager id is
            // read only when the flag is true.
            Optional<UUID> manager = buf.readBoolean() ? Optional.of(UUIDUtil.STREAM_CODEC.decode(buf)) : Optional.empty();
            List<TeamMember> members = TeamMember.STREAM_CODEC.apply(ByteBufCodecs.list()).decode(buf);
            CardSuit suit = CardSuit.STREAM_CODEC.decode(buf);
            CardLevel level = CardLevel.STREAM_CODEC.decode(buf);
            List<TeamMember> requests = TeamMember.STREAM_CODEC.apply(ByteBufCodecs.list()).decode(buf);
            return new Team(id, name, color, manager, members, suit, level, requests);
        }

        @Override
        public void encode(ByteBuf buf, Team team) {
            // This field order is the wire format, so any change here must be made in decode too.
            UUIDUtil.STREAM_CODEC.encode(buf, team.id);
            ByteBufCodecs.stringUtf8(MAX_NAME_LENGTH).encode(buf, team.name);
            TeamColor.STREAM_CODEC.encode(buf, team.color);
            buf.writeBoolean(team.manager != null);
            if (team.manager != null) {
                UUIDUtil.STREAM_CODEC.encode(buf, team.manager);
            }
            TeamMember.STREAM_CODEC.apply(ByteBufCodecs.list()).encode(buf, team.members);
            CardSuit.STREAM_CODEC.encode(buf, team.suit);
            CardLevel.STREAM_CODEC.encode(buf, team.level);
            TeamMember.STREAM_CODEC.apply(ByteBufCodecs.list()).encode(buf, team.joinRequests);
        }
    };

    private final UUID id;
    private String name;
    private TeamColor color;
    /** The id of the member managing this team; {@code null} when there is none. */
    private UUID manager;
    private final List<TeamMember> members;
    private CardSuit suit;
    private CardLevel level;
    /** Players who asked to join but are not on the roster yet; see {@link #addJoinRequest}. */
    private final List<TeamMember> joinRequests;

    public Team(UUID id, String name, TeamColor color, Optional<UUID> manager, List<TeamMember> members, CardSuit suit, CardLevel level, List<TeamMember> joinRequests) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.manager = manager.orElse(null);
        // Copies into ArrayList because the codec's defaults are immutable List.of() values, which
        // add and removeIf would reject.
        this.members = new ArrayList<>(members);
        this.suit = suit;
        this.level = level;
        this.joinRequests = new ArrayList<>(joinRequests);
    }

    /**
     * A blank team slot with no members and no card, ready to be claimed.
     */
    public static Team emptySlot(UUID id, String name, TeamColor color) {
        return new Team(id, name, color, Optional.empty(), List.of(), CardSuit.NONE, CardLevel.NONE, List.of());
    }

    public UUID id() {
        return id;
    }

    public String name() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TeamColor color() {
        return color;
    }

    public void setColor(TeamColor color) {
        this.color = color;
    }

    /**
     * The team's name rendered in its own color.
     */
    public Component displayName() {
        return Component.literal(name).setStyle(color.style());
    }

    /** A team is claimed once it has at least one member. */
    public boolean isClaimed() {
        return !members.isEmpty();
    }

    /**
     * Claims an empty team: {@code claimant} joins it, becomes its manager,
     * and — if the team has no suit yet — takes the given {@code dealtSuit}.
     *
     * <p>Refuses if the team is already claimed. A team that still has a suit
     * keeps it.</p>
     */
    public boolean claim(TeamMember claimant, CardSuit dealtSuit) {
        // There is no cap check here because an unclaimed team has no members.
        if (isClaimed()) {
            return false;
        }
        members.add(claimant);
        manager = claimant.id();
        // onEmptied keeps the suit, so a reclaimed team keeps its old suit and ignores dealtSuit.
        if (suit == CardSuit.NONE) {
            suit = dealtSuit;
        }
        return true;
    }

    /**
     * Resets an emptied team: its level goes back to {@code NONE}, it takes
     * {@code freshName}, and its manager and join requests are dropped. The
     * suit and roster are left as they are.
     */
    public void onEmptied(String freshName) {
        // The roster is left untouched here. release clears it after this runs.
        level = CardLevel.NONE;
        name = freshName;
        manager = null;
        joinRequests.clear();
    }

    /**
     * Empties the team under a fresh name, clears the roster and drops the
     * suit, returning it to an unclaimed slot.
     */
    public void release(String freshName) {
        onEmptied(freshName);
        members.clear();
        // Resetting to NONE is what lets the next claim take a freshly dealt suit.
        suit = CardSuit.NONE;
    }

    /** The member managing this team, or {@code null} if there is none. */
    public UUID managerId() {
        return manager;
    }

    /** Whether someone is managing this team. */
    public boolean hasManager() {
        return manager != null;
    }

    /**
     * Hands management to another member.
     *
     * @return {@code true} if {@code player} is now the manager
     */
    public boolean setManager(UUID player) {
        // Keeps the manager among the members.
        if (!hasMember(player)) {
            return false;
        }
        manager = player;
        return true;
    }

    /** Whether {@code player} is the manager of this team. */
    public boolean isManager(UUID player) {
        // With no manager no player matches, including a null id.
        return manager != null && manager.equals(player);
    }

    /** An immutable view of the current members, in join order. */
    public List<TeamMember> members() {
        // Because this is a copy, edits to the returned list can't reach the roster, and later
        // roster changes don't show up in it.
        return List.copyOf(members);
    }

    public int size() {
        return members.size();
    }

    public boolean isFull() {
        // The cap is read from config on each call. Lowering it below the current size marks the
        // team full without removing anyone.
        return members.size() >= maxMembers();
    }

    public boolean isEmpty() {
        return members.isEmpty();
    }

    public boolean hasMember(UUID player) {
        return members.stream().anyMatch(m -> m.id().equals(player));
    }

    public Optional<TeamMember> member(UUID player) {
        return members.stream().filter(m -> m.id().equals(player)).findFirst();
    }

    /**
     * Adds a member. They become the manager if the team has none, and any
     * join request they had is dropped.
     *
     * @return {@code false} if the team is full or the player is already a member
     */
    public boolean addMember(TeamMember member) {
        // A full team refuses even a queued player, and that player's request stays in the queue.
        if (isFull() || hasMember(member.id())) {
            return false;
        }
        members.add(member);
        if (manager == null) {
            manager = member.id();
        }
        // They asked in, and now they are in — their request has been honoured.
        joinRequests.removeIf(r -> r.id().equals(member.id()));
        return true;
    }

    /**
     * Removes a member, handing management to the first remaining member if
     * they held it.
     *
     * @return {@code false} if the player was not a member
     */
    public boolean removeMember(UUID player) {
        boolean removed = members.removeIf(m -> m.id().equals(player));
        if (!removed) {
            return false;
        }
        if (manager != null && manager.equals(player)) {
            // The new manager is the earliest-joined remaining member. When the last member
            // leaves, there is no manager.
            manager = members.isEmpty() ? null : members.getFirst().id();
        }
        return true;
    }

    /**
     * Refreshes a member's stored display name if they have changed it.
     */
    public void refreshName(UUID player, String currentName) {
        for (int i = 0; i < members.size(); i++) {
            // Only the first entry with this id is updated, and it is swapped for a new TeamMember
            // rather than changed in place.
            if (members.get(i).id().equals(player)) {
                if (!members.get(i).name().equals(currentName)) {
                    members.set(i, new TeamMember(player, currentName));
                }
                return;
            }
        }
    }

    /** An immutable view of the players currently asking to join, oldest first. */
    public List<TeamMember> joinRequests() {
        return List.copyOf(joinRequests);
    }

    /** Whether {@code player} is already waiting in the queue. */
    public boolean hasRequestFrom(UUID player) {
        return joinRequests.stream().anyMatch(r -> r.id().equals(player));
    }

    /**
     * Queues a join request.
     *
     * <p>You cannot request a team you are already on, or hold a second place
     * in the queue for the same one. Capacity is not checked here; a full team
     * still has a queue.</p>
     *
     * @return {@code false} if they are already a member or already waiting
     */
    public boolean addJoinRequest(TeamMember member) {
        if (hasMember(member.id()) || hasRequestFrom(member.id())) {
            return false;
        }
        joinRequests.add(member);
        return true;
    }

    /**
     * Drops a player from the queue.
     *
     * @return {@code true} if there was a request to drop
     */
    public boolean removeJoinRequest(UUID player) {
        return joinRequests.removeIf(r -> r.id().equals(player));
    }

    /**
     * Wipes the queue.
     */
    public void clearJoinRequests() {
        joinRequests.clear();
    }

    public CardSuit suit() {
        return suit;
    }

    public CardLevel level() {
        return level;
    }

    /**
     * Replaces the team's suit and resets its level to {@code NONE}.
     */
    public void reroll(CardSuit newSuit) {
        // Going back to NONE keeps the card valid for any suit, since every suit supports NONE.
        suit = newSuit;
        level = CardLevel.NONE;
    }

    /**
     * Advances to the next level if the supplied totem level matches it.
     *
     * <p>Regular suits climb one level at a time, while the joker leaps
     * {@code NONE → MAX}.</p>
     *
     * @return {@code true} if the team leveled up
     */
    public boolean levelUp(CardLevel totemLevel) {
        CardLevel next = suit.nextLevelFrom(level);
        // The totem must equal the next level exactly. A regular suit at ONE needs TWO and is
        // refused MAX. A joker at NONE needs MAX.
        if (next == null || totemLevel != next) {
            return false;
        }
        level = next;
        return true;
    }

    /**
     * Places a specific suit and level on the card directly.
     *
     * <p>Refuses a level the suit does not support.</p>
     *
     * @return {@code true} if the card was placed
     */
    public boolean setCard(CardSuit newSuit, CardLevel newLevel) {
        // Unlike levelUp, this skips the one-step rule, so a regular suit can be set straight to
        // MAX. Only the joker at ONE or TWO is refused.
        if (!newSuit.supportsLevel(newLevel)) {
            return false;
        }
        suit = newSuit;
        level = newLevel;
        return true;
    }

    /**
     * The totem level the team must supply to advance, or {@code null} if it
     * cannot advance further.
     */
    public CardLevel requiredTotemLevel() {
        // Uses the same rule levelUp checks, so supplying this exact level levels the team up.
        return suit.nextLevelFrom(level);
    }

    /** Whether the team has reached at least {@code required}. */
    public boolean hasAtLeast(CardLevel required) {
        // Compares tiers, so MAX meets every requirement and NONE meets only NONE.
        return level.atLeast(required);
    }

    /**
     * Whether the team's card is the joker at {@code MAX}.
     */
    public boolean isJokerMax() {
        return suit.isJoker() && level.isMax();
    }
}
