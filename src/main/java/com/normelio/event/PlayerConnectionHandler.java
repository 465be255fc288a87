/*
 * Listens for login and logout events on the game's event bus. On login, a server player is passed
 * first to TeamManager.onPlayerJoin and then to PassiveBuffHandler.reapply. On logout, the
 * player's UUID is dropped from both PassiveBuffHandler and OneInchPunchAbility.
 */
package com.normelio.event;

import com.normelio.ability.OneInchPunchAbility;
import com.normelio.team.TeamManager;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Login syncs the joining player and reconciles their buffs; logout drops their tracked state.
 */
@EventBusSubscriber(modid = "normelio")
public final class PlayerConnectionHandler {

    private PlayerConnectionHandler() {
    }

    @SubscribeEvent
    public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            TeamManager.onPlayerJoin(player);
            PassiveBuffHandler.reapply(player);
        }
    }

    @SubscribeEvent
    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Logout needs no ServerPlayer check, because only the UUID is used.
        PassiveBuffHandler.forget(event.getEntity().getUUID());
        OneInchPunchAbility.forget(event.getEntity().getUUID());
    }
}
