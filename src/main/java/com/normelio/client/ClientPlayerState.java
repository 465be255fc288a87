package com.normelio.client;

import com.normelio.network.payload.SyncPlayerStatePayload;
import com.normelio.team.JokerAbility;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

/**
 * Read-only client mirror of the local player's own engagement state — the data
 * the server authoritatively holds, pushed to this client over
 * {@link SyncPlayerStatePayload}. Renderers and screens read from here.
 */
public final class ClientPlayerState {

    /**
     * Fields are volatile because sync handlers write them while renderers and screens read them.
     */
    private static volatile JokerAbility jokerPick = JokerAbility.NONE;

    /** Cooldown end expressed in the client's own {@code level.getGameTime()} domain. */
    private static volatile long cooldownEndsAt;
    private static volatile long activeEndsAt;
    private static volatile long deserterEndsAt;
    private static volatile long warmupEndsAt;

    /** Client-clock length of the currently running joker ability's cooldown / active window. */
    private static volatile long cooldownTotal;
    private static volatile long activeTotal;

    private static volatile int version;

    private ClientPlayerState() {
    }

    public static void accept(final SyncPlayerStatePayload payload) {
        // Without a level this is 0, so any non-zero end time then reads as still running.
        final long now = gameTime();
        // Only re-anchor the total when the server started a new window
        // (its absolute end time changed).
        if (payload.cooldownEndsAt() != cooldownEndsAt) {
            // Total is measured from the moment the client first sees the new end, clamped to 1 so
            // remaining/total never divides by zero. E.g. end 1200 seen at tick 1000 gives total
            // 200; a later sync with the same end keeps 200, so the bar keeps shrinking. An end
            // already past gives 1.
            cooldownTotal = Math.max(1L, payload.cooldownEndsAt() - now);
            cooldownEndsAt = payload.cooldownEndsAt();
        }
        if (payload.activeEndsAt() != activeEndsAt) {
            activeTotal = Math.max(1L, payload.activeEndsAt() - now);
            activeEndsAt = payload.activeEndsAt();
        }
        jokerPick = payload.jokerPick();
        deserterEndsAt = payload.deserterEndsAt();
        warmupEndsAt = payload.warmupEndsAt();
        // Bumped even when nothing changed, so readers refresh on every sync.
        version++;
    }

    public static void clear() {
        jokerPick = JokerAbility.NONE;
        cooldownEndsAt = 0L;
        activeEndsAt = 0L;
        deserterEndsAt = 0L;
        warmupEndsAt = 0L;
        cooldownTotal = 0L;
        activeTotal = 0L;
        // Totals drop to 0 here, but the getters clamp them back to 1.
        version++;
    }

    /** Bumped on every update. */
    public static int version() {
        return version;
    }

    public static long gameTime() {
        final ClientLevel level = Minecraft.getInstance().level;
        return level == null ? 0L : level.getGameTime();
    }

    public static JokerAbility jokerPick() {
        return jokerPick;
    }

    public static boolean onCooldown() {
        // Strictly greater: on the end tick itself the cooldown is already over.
        return cooldownEndsAt > gameTime();
    }

    public static long cooldownRemaining() {
        return Math.max(0L, cooldownEndsAt - gameTime());
    }

    /** Full cooldown duration of the current pick, in this client's ticks. Never 0. */
    public static long cooldownTotal() {
        return Math.max(1L, cooldownTotal);
    }

    public static boolean abilityActive() {
        return activeEndsAt > gameTime();
    }

    public static long activeRemaining() {
        return Math.max(0L, activeEndsAt - gameTime());
    }

    /** Full duration of the current pick's active window, in this client's ticks. Never 0. */
    public static long activeTotal() {
        return Math.max(1L, activeTotal);
    }

    public static boolean isDeserter() {
        return deserterEndsAt > gameTime();
    }

    public static long deserterRemaining() {
        return Math.max(0L, deserterEndsAt - gameTime());
    }

    public static boolean isWarmingUp() {
        return warmupEndsAt > gameTime();
    }

    public static long warmupRemaining() {
        return Math.max(0L, warmupEndsAt - gameTime());
    }
}
