/*
 * Runs the Joker's picked ability: a null or unchosen pick, an unexpired cooldown or an already
 * armed one-inch punch is refused with a red action-bar message; otherwise the switch dispatches
 * to one of three ability classes and, only if that returns true, stores a cooldown from the
 * ability's own length.
 */
package com.normelio.ability;

import com.normelio.team.JokerAbility;
import com.normelio.team.TeamData;
import com.normelio.util.Feedback;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Activation of the Joker's chosen ability, with its own pick and cooldown checks.
 */
public final class JokerAbilities {
	private static final String MSG = "message.normelio.";
	private static final Style DENIED = Style.EMPTY.withColor(TextColor.fromRgb(0xFF5555));

	private JokerAbilities() {
	}

	/** Checks the pick and cooldown, then runs the chosen Joker ability. */
	public static void activate(ServerPlayer player, JokerAbility ability) {
		MinecraftServer server = player.level().getServer();

		if (server == null) {
			return;
		}

		if (ability == null || !ability.isChosen()) {
			deny(player, MSG + "joker_no_pick");
			return;
		}

		TeamData data = TeamData.get(server);
		UUID id = player.getUUID();
		long gameTime = player.level().getGameTime();

		if (!data.abilityReady(id, gameTime)) {
			// Adding 19 before dividing rounds ticks up to whole seconds: 21 ticks left gives
			// (21+19)/20 = 2, and 20 gives 1.
			long seconds = (data.cooldownRemaining(id, gameTime) + 19L) / 20L;
			deny(player, MSG + "ability_on_cooldown", seconds);
			return;
		}

		if (ability == JokerAbility.ONE_INCH_PUNCH && OneInchPunchAbility.isArmed(id)) {
			deny(player, MSG + "joker_punch_already_armed");
			return;
		}

		// With no default branch the switch must name every constant, so a new JokerAbility value
		// fails to compile until it gets a case.
		boolean fired = switch (ability) {
			case GHOST_BLOCKS -> GhostBlocksAbility.activate(player);
			case REMOTE_REDSTONE -> RemoteRedstoneAbility.activate(player);
			case ONE_INCH_PUNCH -> OneInchPunchAbility.activate(player);
			case NONE -> false;
		};

		if (!fired) {
			deny(player, MSG + "ability_failed");
			return;
		}

		data.setCooldown(id, gameTime + ability.cooldownTicks());
	}

	private static void deny(ServerPlayer player, String key, Object... args) {
		Feedback.actionBar(player, Component.translatable(key, args).setStyle(DENIED));
	}
}
