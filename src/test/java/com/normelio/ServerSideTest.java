package com.normelio;

import com.normelio.network.payload.TeamActionPayload;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Lookups shared by the server-side job tests: an online player, a spawned mob, the ability payload. */
abstract class ServerSideTest extends HostTest {

    static ServerPlayer p(final String name) {
        return host.server().getPlayerList().getPlayerByName(name);
    }

    static LivingEntity mob(final String name) {
        for (final Entity e : host.server().overworld().entities()) {
            if (e.getName().getString().equals(name) && e instanceof final LivingEntity l) {
                return l;
            }
        }
        throw new AssertionError("no mob " + name);
    }

    /** The player presses the ability key (its payload reaches the server). */
    static String use(final String name) {
        return capture(() -> NetworkRegistry.receiveOnServer(p(name),
                new TeamActionPayload(TeamActionPayload.Action.USE_ABILITY)));
    }
}
