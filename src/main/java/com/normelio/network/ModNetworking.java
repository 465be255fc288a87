/*
 * Registers the team-cards network payloads when the payload-registration event fires and routes
 * each client request into game logic. Three payload types flow server to client and are
 * registered with a codec only, so no handler runs for them here; six flow client to server, each
 * bound to a private handler. Every handler first resolves the sender through serverPlayer, drops
 * the packet silently when that yields null, then delegates to TeamManager or CardAbilities,
 * splitting multi-action payloads by their action enum.
 */
package com.normelio.network;

import com.normelio.ability.CardAbilities;
import com.normelio.network.payload.CardRevealPayload;
import com.normelio.network.payload.ClaimTeamPayload;
import com.normelio.network.payload.JoinRequestPayload;
import com.normelio.network.payload.ManageMemberPayload;
import com.normelio.network.payload.PickJokerAbilityPayload;
import com.normelio.network.payload.RenameTeamPayload;
import com.normelio.network.payload.SyncPlayerStatePayload;
import com.normelio.network.payload.SyncTeamsPayload;
import com.normelio.network.payload.TeamActionPayload;
import com.normelio.team.TeamManager;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers every team-cards network payload and routes serverbound
 * packets into {@link TeamManager} / {@link CardAbilities}.
 */
public final class ModNetworking {

    /** Protocol version passed to the payload registrar. */
    public static final String PROTOCOL_VERSION = "3";

    private ModNetworking() {}

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Every registration below goes through this one registrar, so all nine payloads carry the
        // same protocol version string.
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);

        // Server → client pushes.
        registrar.playToClient(SyncTeamsPayload.TYPE, SyncTeamsPayload.STREAM_CODEC);
        // Clientbound payloads need only their type and stream codec on this side; decoding and
        // handling happen on the receiving client.
        registrar.playToClient(SyncPlayerStatePayload.TYPE, SyncPlayerStatePayload.STREAM_CODEC);
        registrar.playToClient(CardRevealPayload.TYPE, CardRevealPayload.STREAM_CODEC);

        // Client → server requests.
        registrar.playToServer(ClaimTeamPayload.TYPE, ClaimTeamPayload.STREAM_CODEC, ModNetworking::handleClaimTeam);
        registrar.playToServer(RenameTeamPayload.TYPE, RenameTeamPayload.STREAM_CODEC, ModNetworking::handleRenameTeam);
        registrar.playToServer(PickJokerAbilityPayload.TYPE, PickJokerAbilityPayload.STREAM_CODEC,
                ModNetworking::handlePickJokerAbility);
        registrar.playToServer(JoinRequestPayload.TYPE, JoinRequestPayload.STREAM_CODEC,
                ModNetworking::handleJoinRequest);
        registrar.playToServer(ManageMemberPayload.TYPE, ManageMemberPayload.STREAM_CODEC,
                ModNetworking::handleManageMember);
        registrar.playToServer(TeamActionPayload.TYPE, TeamActionPayload.STREAM_CODEC,
                ModNetworking::handleTeamAction);
    }

    // ── Serverbound handlers ─────────────────────────────────────────────

    private static void handleClaimTeam(ClaimTeamPayload payload, IPayloadContext context) {
        ServerPlayer player = serverPlayer(context);
        // A null player means the context did not hold a ServerPlayer, so the request is ignored
        // with no reply or error.
        if (player != null) TeamManager.claimTeam(player, payload.teamId());
    }

    private static void handleRenameTeam(RenameTeamPayload payload, IPayloadContext context) {
        ServerPlayer player = serverPlayer(context);
        if (player != null) TeamManager.renameTeam(player, payload.name());
    }

    private static void handlePickJokerAbility(PickJokerAbilityPayload payload, IPayloadContext context) {
        ServerPlayer player = serverPlayer(context);
        if (player != null) TeamManager.pickJokerAbility(player, payload.ability());
    }

    private static void handleJoinRequest(JoinRequestPayload payload, IPayloadContext context) {
        ServerPlayer player = serverPlayer(context);
        if (player == null) return;

        // An arrow switch statement over an enum does not have to cover every constant, so an
        // action added later without a case here is dropped without any warning.
        switch (payload.action()) {
            case REQUEST -> TeamManager.requestJoin(player, payload.teamId());
            case CANCEL -> TeamManager.cancelJoinRequest(player, payload.teamId());
        }
    }

    private static void handleManageMember(ManageMemberPayload payload, IPayloadContext context) {
        ServerPlayer player = serverPlayer(context);
        if (player == null) return;

        switch (payload.action()) {
            // All three member actions pass the payload's target player; the acting player is
            // always the sender resolved above.
            case ACCEPT_REQUEST -> TeamManager.acceptRequest(player, payload.targetPlayer());
            case DENY_REQUEST -> TeamManager.denyRequest(player, payload.targetPlayer());
            case KICK -> TeamManager.kickMember(player, payload.targetPlayer());
        }
    }

    private static void handleTeamAction(TeamActionPayload payload, IPayloadContext context) {
        ServerPlayer player = serverPlayer(context);
        if (player == null) return;

        switch (payload.action()) {
            case LEAVE -> TeamManager.leaveTeam(player);
            case DISBAND -> TeamManager.disbandTeam(player);
            // Ability use is the one team action routed to CardAbilities instead of TeamManager.
            case USE_ABILITY -> CardAbilities.activate(player);
        }
    }

    /** The serverbound context's player, narrowed to a {@link ServerPlayer}. */
    private static ServerPlayer serverPlayer(IPayloadContext context) {
        // instanceof is false for null, so a missing player also yields null here rather than
        // throwing.
        return context.player() instanceof ServerPlayer serverPlayer ? serverPlayer : null;
    }
}
