/*
 * Implements a consumable item that raises the user's team card. On the server, use checks in
 * order that the player is on a team, that the card still needs a totem, and that Team.levelUp
 * accepts this totem's level. The first failed check sends a red error message and returns FAIL
 * without consuming the item. On success, one item is consumed, the team is marked changed in
 * TeamData, all players get a fresh sync, and the team gets a chat broadcast and a card reveal of
 * kind UPGRADED.
 */
package com.normelio.item;

import com.normelio.network.payload.CardRevealPayload;
import com.normelio.team.CardLevel;
import com.normelio.team.Team;
import com.normelio.team.TeamData;
import com.normelio.team.TeamManager;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A totem that raises its user's team card to the level it holds. The card must need exactly that
 * level next (see {@link Team#requiredTotemLevel()}).
 */
public class TotemItem extends Item {

    private static final String MSG = "message.normelio.";
    /**
     * RGB value that fail applies to every error message.
     */
    private static final int ERROR_COLOR = 0xFF5555;

    /** The card level this totem raises a team to. */
    private final CardLevel totemLevel;

    public TotemItem(Properties properties, CardLevel totemLevel) {
        super(properties);
        this.totemLevel = totemLevel;
    }

    public CardLevel totemLevel() {
        return totemLevel;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The client only reports SUCCESS; all checks and the level-up happen on the server.
        if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.SUCCESS;
        }
        MinecraftServer server = serverPlayer.level().getServer();
        if (server == null) return InteractionResult.PASS;

        TeamData data = TeamData.get(server);
        Optional<Team> maybe = data.teamOf(serverPlayer.getUUID());
        if (maybe.isEmpty()) {
            fail(serverPlayer, MSG + "not_on_team");
            return InteractionResult.FAIL;
        }
        Team team = maybe.get();
        CardLevel required = team.requiredTotemLevel();
        // A null required level means the card cannot be raised any further.
        if (required == null) {
            fail(serverPlayer, MSG + "totem_card_maxed");
            return InteractionResult.FAIL;
        }
        // When levelUp returns false, the message names the level the card needs next, so the
        // player learns which totem to use.
        if (!team.levelUp(totemLevel)) {
            fail(serverPlayer, MSG + "totem_wrong_level", required.displayName());
            return InteractionResult.FAIL;
        }

        ItemStack stack = player.getItemInHand(hand);
        // The stack shrinks only after levelUp has succeeded, so a refused use keeps the totem.
        stack.shrink(1);
        data.markChanged(team);
        TeamManager.syncAll(server);
        TeamManager.broadcast(server, team, Component.translatable(MSG + "totem_used",
                serverPlayer.getDisplayName(), team.displayName(), team.level().displayName()));
        TeamManager.sendCardReveal(server, team, CardRevealPayload.Kind.UPGRADED);
        return InteractionResult.SUCCESS;
    }

    /**
     * Sends key with args as a translatable system message coloured with ERROR_COLOR.
     */
    private static void fail(ServerPlayer player, String key, Object... args) {
        player.sendSystemMessage(Component.translatable(key, args)
                .setStyle(Style.EMPTY.withColor(TextColor.fromRgb(ERROR_COLOR))));
    }
}
