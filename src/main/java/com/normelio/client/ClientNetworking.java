/*
 * Routes three server-to-client payloads into client-side holders: team lists and the local
 * player's state go to the two mirror classes, and card reveals go to the overlay. Logout empties
 * all three, so nothing from one connection is kept into the next.
 */
package com.normelio.client;

import com.normelio.client.hud.CardRevealOverlay;
import com.normelio.network.payload.CardRevealPayload;
import com.normelio.network.payload.SyncPlayerStatePayload;
import com.normelio.network.payload.SyncTeamsPayload;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Registers the client-side payload handlers and clears state on logout so a
 * fresh world never shows teams from the previous one.
 */
@EventBusSubscriber(modid = "normelio", value = Dist.CLIENT)
public final class ClientNetworking {

    private ClientNetworking() {}

    @SubscribeEvent
    public static void registerHandlers(final RegisterClientPayloadHandlersEvent event) {
        // Each payload type is bound to exactly one handler, and each handler only forwards the
        // decoded payload to its receiver.
        event.register(SyncTeamsPayload.TYPE, ClientNetworking::handleSyncTeams);
        event.register(SyncPlayerStatePayload.TYPE, ClientNetworking::handleSyncPlayerState);
        event.register(CardRevealPayload.TYPE, ClientNetworking::handleCardReveal);
    }

    private static void handleSyncTeams(final SyncTeamsPayload payload, final IPayloadContext context) {
        ClientTeamState.accept(payload);
    }

    private static void handleSyncPlayerState(final SyncPlayerStatePayload payload, final IPayloadContext context) {
        ClientPlayerState.accept(payload);
    }

    private static void handleCardReveal(final CardRevealPayload payload, final IPayloadContext context) {
        CardRevealOverlay.play(payload);
    }

    @SubscribeEvent
    public static void onLoggingOut(final ClientPlayerNetworkEvent.LoggingOut event) {
        // Clearing team state also forgets the last local team id, so the first sync in the next
        // world rebuilds chunks whenever the player is already on a team.
        ClientTeamState.clear();
        ClientPlayerState.clear();
        CardRevealOverlay.clear();
    }
}
