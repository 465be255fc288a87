package com.normelio.event;

import com.normelio.config.NormeLioConfig;
import com.normelio.team.TeamData;
import com.normelio.team.TeamManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Server-side friendly fire rules between players whose team binds friendly fire.
 *
 * <p><b>The cap:</b> in {@link LivingDamageEvent.Pre} the damage is clamped so the victim keeps at
 * least the configured minimum health (absorption included).
 *
 * <p><b>The penalty:</b> damage dealt to a bound teammate is accumulated per attacker and victim
 * within a time window; once it exceeds the configured threshold the attacker gets Slowness and
 * Weakness, and both players are told in chat.
 */
@EventBusSubscriber(modid = "normelio")
public final class FriendlyFireHandler {
    /** Duration of the penalty effects, in ticks. */
    private static int penaltyTicks() {
        // The value is read from config on every call, so a changed setting applies to the next
        // penalty.
        return NormeLioConfig.betrayalPenaltyTicks();
    }

    private static final Style WARNING = Style.EMPTY.withColor(TextColor.fromRgb(0xFF5555));

    /** Accumulated damage per (attacker, victim). */
    private static final Map<Pair, Window> ACCUMULATED = new HashMap<>();

    private FriendlyFireHandler() {
    }

    /**
     * Accumulates damage dealt to a bound teammate. LOWEST so other handlers have already
     * adjusted the amount.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onTeammateDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer victim) || victim.level().isClientSide()) {
            return;
        }
        Entity source = event.getSource().getEntity();
        // getEntity() reports the owner of a projectile, so arrows from a bound teammate count
        // here too. This differs from the Clubs bonus, which needs a direct hit.
        if (!(source instanceof ServerPlayer attacker) || !bound(attacker, victim)) {
            return;
        }
        accumulate(attacker, victim, event.getAmount());
    }

    /**
     * Clamps damage between bound teammates so the victim keeps the configured minimum health.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void clampTeammateDamage(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof ServerPlayer victim) || victim.level().isClientSide()) {
            return;
        }
        if (!(event.getSource().getEntity() instanceof ServerPlayer attacker) || !bound(attacker, victim)) {
            return;
        }
        // Absorption is counted as health. For example, 10 health plus 4 absorption with a minimum
        // of 2 gives a ceiling of 12.
        float total = victim.getHealth() + victim.getAbsorptionAmount();
        // The result is floored at 0. A victim already at or below the minimum takes no damage
        // instead of a negative amount.
        float ceiling = Math.max(0.0F, total - NormeLioConfig.minimumTeammateHealth());
        // The cap only ever lowers damage. It never raises it.
        if (event.getNewDamage() > ceiling) {
            event.setNewDamage(ceiling);
        }
    }

    /** Whether friendly fire rules apply between these two players; the gate for both cap and penalty. */
    private static boolean bound(ServerPlayer attacker, ServerPlayer victim) {
        MinecraftServer server = attacker.level().getServer();
        // Without a server nothing is bound, so neither the cap nor the penalty applies.
        if (server == null) {
            return false;
        }
        return TeamData.get(server).bindsFriendlyFire(
                attacker.getUUID(), victim.getUUID(), TeamManager.gameTime(server));
    }

    /** Adds damage to the pair's window and punishes once the threshold is exceeded. */
    private static void accumulate(ServerPlayer attacker, ServerPlayer victim, float amount) {
        // Zero or negative amounts, such as an explosion zeroed by Spades II, neither open a
        // window nor add to one.
        if (amount <= 0.0F) {
            return;
        }
        long now = attacker.level().getGameTime();
        prune(now);
        // The key is ordered. A hitting B and B hitting A are counted separately.
        Pair key = new Pair(attacker.getUUID(), victim.getUUID());
        Window window = ACCUMULATED.get(key);
        // The window is fixed from its start, not sliding. With a 200-tick window started at 1000,
        // a hit at 1201 starts a fresh window and the total resets.
        if (window == null || now - window.startedAt > NormeLioConfig.betrayalWindowTicks()) {
            // window is over - start the next one
            window = new Window(now);
            ACCUMULATED.put(key, window);
        }
        window.total += amount;
        window.touchedAt = now;
        // The total must strictly exceed the threshold. Reaching it exactly is not enough.
        if (window.total > NormeLioConfig.betrayalThreshold()) {
            punish(attacker, victim);
            // The window is dropped after the penalty. Another penalty needs the threshold
            // exceeded again in a new window.
            ACCUMULATED.remove(key);
        }
    }

    /** Punish the offender - and inform both sides in chat. */
    private static void punish(ServerPlayer attacker, ServerPlayer victim) {
        // Amplifier 0 is level I. The effect is not ambient and shows particles.
        attacker.addEffect(new MobEffectInstance(
                MobEffects.SLOWNESS, penaltyTicks(), 0, false, true));
        attacker.addEffect(new MobEffectInstance(
                MobEffects.WEAKNESS, penaltyTicks(), 0, false, true));
        attacker.sendSystemMessage(Component
                .translatable("message.normelio.betrayal_penalty", victim.getDisplayName())
                .setStyle(WARNING));
        victim.sendSystemMessage(Component
                .translatable("message.normelio.betrayed_by", attacker.getDisplayName())
                .setStyle(WARNING));
    }

    /** Removes stale windows, and windows started in the future, so the map does not grow. */
    private static void prune(long now) {
        Iterator<Map.Entry<Pair, Window>> it = ACCUMULATED.entrySet().iterator();
        while (it.hasNext()) {
            Window w = it.next().getValue();
            // Pruning uses the last hit, not the window start. A window with a start after now is
            // also dropped.
            if (now - w.touchedAt > NormeLioConfig.betrayalWindowTicks() || now < w.startedAt) {
                it.remove();
            }
        }
    }

    /** Attacker and victim of one accumulation. */
    private record Pair(UUID attacker, UUID victim) {
    }

    /** One accumulation: when it started, when it was last hit, and the total damage. */
    private static final class Window {
        private final long startedAt;
        private long touchedAt;
        private float total;

        private Window(long now) {
            this.startedAt = now;
            this.touchedAt = now;
        }
    }
}
