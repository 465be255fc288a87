/*
 * Registers the operator-only /normelio command tree and fills in team slots once the server has
 * started. Every subcommand works the same way: it reads its arguments, resolves a team by name
 * against TeamData, hands the change to TeamManager, and replies with a translatable message.
 * Success messages are broadcast to operators, failures go only to the sender, and each handler
 * returns 0 on failure and 1 or a count on success. Name lookup ignores case, and the
 * tab-completion lists are rebuilt from the current teams, suits and levels each time they are
 * requested.
 */
package com.normelio.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.normelio.config.NormeLioConfig;
import com.normelio.team.CardLevel;
import com.normelio.team.CardSuit;
import com.normelio.team.Team;
import com.normelio.team.TeamData;
import com.normelio.team.TeamManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

/**
 * All <code>/normelio ...</code> commands. Every command requires level-2 (game master) permission and lets server operators
 * inspect and change any team's claim state.
 */
@EventBusSubscriber(modid = "normelio")
public final class ModCommands {

    /**
     * Rebuilt on every completion request, so new or renamed teams show up at once. Names are
     * escaped because the team arguments use StringArgumentType.string(): a name with a space is
     * offered in quotes and parses back as one argument.
     */
    private static final SuggestionProvider<CommandSourceStack> TEAM_NAMES = (ctx, builder) -> SharedSuggestionProvider
            .suggest(TeamData.get(ctx.getSource().getServer()).allTeams().stream().map(Team::name).map(StringArgumentType::escapeIfRequired).toList(), builder);

    /**
     * Offers the same serialized suit names that setCard lists in its bad_suit error.
     */
    private static final SuggestionProvider<CommandSourceStack> SUIT_NAMES = (ctx, builder) -> SharedSuggestionProvider.suggest(suitNames(), builder);

    /**
     * Offers serialized level names. The level argument is passed straight to CardLevel.byName
     * without lowercasing, unlike the suit argument.
     */
    private static final SuggestionProvider<CommandSourceStack> LEVEL_NAMES = (ctx, builder) -> SharedSuggestionProvider
            .suggest(Arrays.stream(CardLevel.values()).map(CardLevel::getSerializedName).toList(), builder);

    private ModCommands() {}

    /** Ensure team slots exist on server start. */
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Runs once per server start, after the worlds have loaded, so TeamData can be reached
        // through the server.
        TeamManager.ensureSlots(event.getServer());
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The permission check sits on the root literal, so every subcommand below it inherits the
        // gamemaster requirement.
        event.getDispatcher().register(Commands.literal("normelio")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))

                // /normelio maxteams <count>
                .then(Commands.literal("maxteams").then(Commands.argument("count", IntegerArgumentType.integer(1, 14))
                        .executes(ctx -> {
                            // Brigadier rejects values outside 1 to 14 before this handler runs,
                            // so count is always within that range here.
                            int count = IntegerArgumentType.getInteger(ctx, "count");
                            // The config entry is written before TeamManager.setMaxTeams is
                            // called; actual is then read from TeamData after that call, so the
                            // reply shows both the requested count and the resulting number of
                            // teams.
                            NormeLioConfig.MAX_TEAMS.set(count);
                            TeamManager.setMaxTeams(ctx.getSource().getServer());
                            int actual = TeamData.get(ctx.getSource().getServer()).allTeams().size();
                            ctx.getSource().sendSuccess(() -> Component.translatable("command.normelio.maxteams_set", count, actual), true);
                            // The command result is the team count after the change, not the
                            // requested value.
                            return actual;
                        })))

                // /normelio setcard <team> <suit> [<level>]
                .then(Commands.literal("setcard").then(Commands.argument("team", StringArgumentType.string()).suggests(TEAM_NAMES).then(
                        Commands.argument("suit", StringArgumentType.word()).suggests(SUIT_NAMES).executes(ctx -> setCard(ctx, CardLevel.NONE)).then(
                                Commands.argument("level", StringArgumentType.word()).suggests(LEVEL_NAMES).executes(
                                        ctx -> setCard(ctx, CardLevel.byName(StringArgumentType.getString(ctx, "level"))))))))

                // /normelio kick <player>
                .then(Commands.literal("kick").then(Commands.argument("player", EntityArgument.player()).executes(ctx -> {
                    // EntityArgument.player() resolves to exactly one online player; the argument
                    // fails before this point if none matches.
                    ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                    // The Optional holds the team the player was removed from; when it is empty,
                    // the player belonged to no team and nothing changed.
                    var from = TeamManager.forceRemove(ctx.getSource().getServer(), target.getUUID(), target.getGameProfile().name());
                    if (from.isEmpty()) {
                        ctx.getSource().sendFailure(Component.translatable("command.normelio.not_on_a_team", target.getDisplayName()));
                        return 0;
                    }
                    // The label is copied into a local so the success-message lambda captures an
                    // effectively final value.
                    var label = from.get().displayName();
                    ctx.getSource().sendSuccess(() -> Component.translatable("command.normelio.kicked", target.getDisplayName(), label), true);
                    return 1;
                })))

                // /normelio addmember <team> <player>
                .then(Commands.literal("addmember").then(Commands.argument("team", StringArgumentType.string()).suggests(TEAM_NAMES).then(
                        Commands.argument("player", EntityArgument.player()).executes(ctx -> {
                            var server = ctx.getSource().getServer();
                            String name = StringArgumentType.getString(ctx, "team");
                            // A name that matches no team stops the command before the player
                            // argument is read.
                            Optional<Team> team = findByName(server, name);
                            if (team.isEmpty()) {
                                ctx.getSource().sendFailure(Component.translatable("command.normelio.no_such_team", name));
                                return 0;
                            }
                            ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                            // forceAdd reports refusal as false, and that is answered with the
                            // generic cannot_add message.
                            if (!TeamManager.forceAdd(server, team.get(), target)) {
                                ctx.getSource().sendFailure(Component.translatable("command.normelio.cannot_add", target.getDisplayName()));
                                return 0;
                            }
                            var label = team.get().displayName();
                            ctx.getSource().sendSuccess(() -> Component.translatable("command.normelio.added", target.getDisplayName(), label), true);
                            return 1;
                        }))))

                // /normelio setmanager <team> <player>
                .then(Commands.literal("setmanager").then(Commands.argument("team", StringArgumentType.string()).suggests(TEAM_NAMES).then(
                        Commands.argument("player", EntityArgument.player()).executes(ctx -> {
                            var server = ctx.getSource().getServer();
                            String name = StringArgumentType.getString(ctx, "team");
                            Optional<Team> team = findByName(server, name);
                            if (team.isEmpty()) {
                                ctx.getSource().sendFailure(Component.translatable("command.normelio.no_such_team", name));
                                return 0;
                            }
                            ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                            // A false result from forceSetManager is reported as the player not
                            // being a member of that team.
                            if (!TeamManager.forceSetManager(server, team.get(), target.getUUID())) {
                                ctx.getSource().sendFailure(Component.translatable("command.normelio.not_a_member_of", target.getDisplayName()));
                                return 0;
                            }
                            var label = team.get().displayName();
                            ctx
                                    .getSource()
                                    .sendSuccess(() -> Component.translatable("command.normelio.manager_set", target.getDisplayName(), label), true);
                            return 1;
                        }))))

                // /normelio release <team>
                .then(Commands.literal("release").then(Commands.argument("team", StringArgumentType.greedyString()).executes(ctx -> {
                    var server = ctx.getSource().getServer();
                    // This argument is greedyString, so it takes the rest of the input, spaces
                    // included, without quotes; unlike the other team arguments, it has no
                    // suggestion provider.
                    String name = StringArgumentType.getString(ctx, "team");
                    Optional<Team> target = findByName(server, name);
                    if (target.isEmpty()) {
                        ctx.getSource().sendFailure(Component.translatable("command.normelio.no_such_team", name));
                        return 0;
                    }
                    // The label is read before releaseSlot runs, so the message names the team as
                    // it was before the release.
                    var label = target.get().displayName();
                    TeamManager.releaseSlot(server, target.get().id());
                    ctx.getSource().sendSuccess(() -> Component.translatable("command.normelio.released", label), true);
                    return 1;
                })))

                // /normelio list
                .then(Commands.literal("list").executes(ctx -> {
                    var server = ctx.getSource().getServer();
                    TeamData data = TeamData.get(server);
                    for (Team team : data.allTeams()) {
                        // Claimed teams show their size against Team.maxMembers(), plus their suit
                        // and level; unclaimed slots show only their name.
                        Component line = team.isClaimed()
                                ? Component.translatable("command.normelio.list_claimed", team.displayName(), team.size(), Team.maxMembers(),
                                        team.suit().displayName(), team.level().displayName())
                                : Component.translatable("command.normelio.list_unclaimed", team.displayName());
                        // Passing false keeps each list line to the sender instead of broadcasting
                        // it to other operators.
                        ctx.getSource().sendSuccess(() -> line, false);
                    }
                    // The result is the number of teams, so an empty list returns 0.
                    return data.allTeams().size();
                })));
    }

    // ── Helpers ───────────────────────────────────────────────────
    // /normelio setcard: the suit must be known and must support the given level.
    private static int setCard(CommandContext<CommandSourceStack> ctx, CardLevel level) {
        // Reached from both setcard forms; without the optional level argument, level is
        // CardLevel.NONE.
        var server = ctx.getSource().getServer();
        String teamName = StringArgumentType.getString(ctx, "team");
        String suitName = StringArgumentType.getString(ctx, "suit");
        Optional<Team> target = findByName(server, teamName);
        if (target.isEmpty()) {
            ctx.getSource().sendFailure(Component.translatable("command.normelio.no_such_team", teamName));
            return 0;
        }
        // The suit is lowercased before lookup, so "Spades" and "spades" resolve the same way.
        CardSuit suit = CardSuit.byName(suitName.toLowerCase(Locale.ROOT));
        // A NONE result is accepted only when the user actually typed "none" in any case. For
        // example, "xyz" resolves to NONE, does not equal "none", and fails with the list of valid
        // suits.
        if (suit == CardSuit.NONE && !"none".equalsIgnoreCase(suitName)) {
            ctx.getSource().sendFailure(Component.translatable("command.normelio.bad_suit", suitName, String.join(", ", suitNames())));
            return 0;
        }
        // The pairing is checked here, before any state changes, so a rejected combination leaves
        // the team untouched.
        if (!suit.supportsLevel(level)) {
            ctx.getSource().sendFailure(Component.translatable("command.normelio.bad_combo", suit.displayName(), level.displayName()));
            return 0;
        }
        // A false result is reported as no_such_team, which covers the team id disappearing
        // between the lookup above and this update.
        if (!TeamManager.setCard(server, target.get().id(), suit, level)) {
            ctx.getSource().sendFailure(Component.translatable("command.normelio.no_such_team", teamName));
            return 0;
        }
        var label = target.get().displayName();
        ctx.getSource().sendSuccess(() -> Component.translatable("command.normelio.card_set", label, suit.displayName(), level.displayName()), true);
        return 1;
    }

    private static List<String> suitNames() {
        // Enum declaration order sets the order of both the suggestions and the bad_suit list.
        return Arrays.stream(CardSuit.values()).map(CardSuit::getSerializedName).toList();
    }

    /** Case-insensitive lookup by team name. */
    private static Optional<Team> findByName(MinecraftServer server, String name) {
        // Only the input is trimmed; stored names are lowercased but not trimmed. For example, "
        // Red " becomes "red" and matches a team named "RED". If two names match, the first in
        // allTeams() order wins.
        String needle = name.toLowerCase(Locale.ROOT).trim();
        return TeamData.get(server).allTeams().stream().filter(t -> t.name().toLowerCase(Locale.ROOT).equals(needle)).findFirst();
    }
}
