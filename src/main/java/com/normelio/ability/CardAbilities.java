package com.normelio.ability;

import com.normelio.team.CardLevel;
import com.normelio.team.CardSuit;
import com.normelio.team.Team;
import com.normelio.team.TeamData;
import com.normelio.team.TeamManager;
import com.normelio.util.Feedback;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Ability activation and the shared queries the passives are built on. Everything
 * reads authoritative state from the server-side {@link TeamData}.
 */
public final class CardAbilities {
	private static final String MSG = "message.normelio.";
	private static final Style DENIED = Style.EMPTY.withColor(TextColor.fromRgb(0xFF5555));
	private static final Style GRANTED = Style.EMPTY.withColor(TextColor.fromRgb(0x55FF55));

	private CardAbilities() {
	}

	// region Activation

	/**
	 * Validates and runs the holder's team ability. Any failed condition prints one
	 * action-bar reason. Clubs has no active ability.
	 */
	public static void activate(ServerPlayer player) {
		// Levels without a server do nothing and show no message.
		MinecraftServer server = player.level().getServer();

		if (server == null) {
			return;
		}

		TeamData data = TeamData.get(server);
		UUID id = player.getUUID();
		Optional<Team> maybe = data.teamOf(id);

		// The check order decides which single reason is shown: no team, then level, then suit,
		// then cooldown.
		if (maybe.isEmpty()) {
			deny(player, MSG + "ability_no_team");
			return;
		}

		Team team = maybe.get();

		if (!team.level().isMax()) {
			deny(player, MSG + "ability_not_max", team.suit().displayName());
			return;
		}

		// Clubs is rejected before the cooldown check, so a Clubs holder always sees the passive
		// message.
		if (team.suit() == CardSuit.CLUBS) {
			deny(player, MSG + "ability_clubs_passive");
			return;
		}

		long gameTime = player.level().getGameTime();

		if (!data.abilityReady(id, gameTime)) {
			// Rounds remaining ticks up to whole seconds at 20 ticks each. For example, 21 ticks
			// gives (21+19)/20 = 2 and 20 ticks gives 1, so a nonzero wait never shows as 0.
			long seconds = (data.cooldownRemaining(id, gameTime) + 19L) / 20L;
			deny(player, MSG + "ability_on_cooldown", seconds);
			return;
		}

		int cooldown;
		int duration;
		boolean fired;

		switch (team.suit()) {
			case HEARTS -> {
				cooldown = HeartsCard.cooldownTicks();
				duration = HeartsCard.durationTicks();
				fired = HeartsCard.activate(player, data, gameTime);
			}
			case DIAMONDS -> {
				cooldown = DiamondsCard.cooldownTicks();
				duration = DiamondsCard.durationTicks();
				fired = DiamondsCard.activate(player);
			}
			case SPADES -> {
				cooldown = SpadesCard.cooldownTicks();
				duration = 0;
				fired = SpadesCard.activate(player);
			}
			case JOKER -> {
				// Joker runs its own pick and cooldown checks and sets its own cooldown, so it
				// returns before the shared cooldown and active-until writes.
				JokerAbilities.activate(player, data.jokerPick(id));

				TeamManager.syncPlayerState(player);
				return;
			}
			// Any other suit counts as not fired and is denied without starting a cooldown.
			default -> {
				cooldown = 0;
				duration = 0;
				fired = false;
			}
		}

		if (!fired) {
			deny(player, MSG + "ability_failed");
			return;
		}

		// Cooldown and active window are written only after a successful activation, so a failed
		// attempt costs nothing.
		data.setCooldown(id, gameTime + cooldown);
		// 0 means no active window, which is what Spades gets with its zero duration.
		data.setAbilityActiveUntil(id, duration > 0 ? gameTime + duration : 0L);
		TeamManager.syncPlayerState(player);
	}

	// endregion

	// region Queries

	/** Server-side team lookup; empty if the MinecraftServer is not up yet. */
	public static Optional<Team> teamOf(Player player) {
		MinecraftServer server = player.level().getServer();
		return server == null ? Optional.empty()
				: TeamData.get(server).teamOf(player.getUUID());
	}

	/** True when the player's team holds {@code suit} at {@code minimum} or better. */
	public static boolean hasCard(Player player, CardSuit suit, CardLevel minimum) {
		return teamOf(player).filter(t -> t.suit() == suit && t.level().atLeast(minimum))
				.isPresent();
	}

	/** True for two distinct players on the same team. */
	public static boolean areTeammates(Player a, Player b) {
		// A player is never their own teammate, whether matched by reference or by UUID.
		if (a == b || a.getUUID().equals(b.getUUID())) {
			return false;
		}

		return teamOf(a).filter(t -> t.hasMember(b.getUUID())).isPresent();
	}

	/** One-shot ability feedback in green. */
	public static void notify(ServerPlayer player, String key, Object... args) {
		Feedback.actionBar(player, Component.translatable(key, args).setStyle(GRANTED));
	}

	private static void deny(ServerPlayer player, String key, Object... args) {
		Feedback.actionBar(player, Component.translatable(key, args).setStyle(DENIED));
	}

	// endregion
}
