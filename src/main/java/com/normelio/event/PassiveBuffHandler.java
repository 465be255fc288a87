package com.normelio.event;

import com.normelio.ability.CardAbilities;
import com.normelio.ability.ClubsCard;
import com.normelio.ability.DiamondsCard;
import com.normelio.ability.HeartsCard;
import com.normelio.config.NormeLioConfig;
import com.normelio.team.CardLevel;
import com.normelio.team.CardSuit;
import com.normelio.team.Team;
import com.normelio.team.TeamData;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Passive card buffs: attribute modifiers and effects are reconciled every tick against the
 * player's current team card, so buffs that no longer apply are removed.
 */
@EventBusSubscriber(modid = "normelio")
public final class PassiveBuffHandler {

    /** Duration of granted effects, in ticks. */
    private static final int EFFECT_DURATION = 100;

    /** An effect is refreshed once its remaining duration is this or less. */
    private static final int EFFECT_REFRESH_AT = 40;

    /**
     * Effects this handler granted per player, so only those are removed when they no longer apply.
     */
    private static final Map<UUID, Set<Holder<MobEffect>>> GRANTED = new HashMap<>();

    /** Game time of the next sweep of expired Hearts buffs; once per second. */
    private static long nextHeartsSweep;

    private PassiveBuffHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.level().isClientSide()) {
            return;
        }
        MinecraftServer server = player.level().getServer();
        if (server == null) {
            return;
        }
        TeamData data = TeamData.get(server);
        long now = player.level().getGameTime();
        // The sweep is throttled by one static timestamp shared by all players. It runs at most
        // once per 20 ticks, however many players tick.
        sweepHeartsBuffs(data, now);
        reconcile(player, data, now);
    }

    /** Hearts II: eating food triggers the card's food effect. */
    @SubscribeEvent
    public static void onFinishUsingItem(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.level().isClientSide()) {
            return;
        }
        if (CardAbilities.hasCard(player, CardSuit.HEARTS, CardLevel.TWO)) {
            HeartsCard.onFoodEaten(player, event.getItem());
        }
    }

    /**
     * Reconciles the player's buffs immediately instead of waiting for the next tick.
     */
    public static void reapply(ServerPlayer player) {
        // This applies buff changes at once, for example after a team change, without waiting for
        // the next tick.
        MinecraftServer server = player.level().getServer();
        if (server == null) {
            return;
        }
        reconcile(player, TeamData.get(server), player.level().getGameTime());
    }

    /** Drops the tracked effects of a player. */
    public static void forget(UUID playerId) {
        // This only forgets the tracking. Effects already on the player are not removed here.
        GRANTED.remove(playerId);
    }

    /** Syncs the attribute modifiers and buff effects for this player. */
    private static void reconcile(ServerPlayer player, TeamData data, long now) {
        UUID id = player.getUUID();
        Optional<Team> team = data.teamOf(id);
        // Before the warmup passes the team is treated as absent, so every buff is removed, not
        // merely withheld.
        if (team.isPresent() && !data.isWarmedUp(id, now, NormeLioConfig.buffWarmupTicks())) {
            team = Optional.empty(); // no buffs until the warmup has passed
        }
        CardSuit suit = team.map(Team::suit).orElse(CardSuit.NONE);
        CardLevel cardLevel = team.map(Team::level).orElse(CardLevel.NONE);

        // --- Attributes: one modifier per source ---
        double passive = suit == CardSuit.HEARTS ? HeartsCard.passiveHealth(cardLevel) : 0.0;
        // The Hearts aura needs the Hearts suit, the maximum level and an active Hearts buff.
        boolean hearts = suit == CardSuit.HEARTS && cardLevel.isMax()
                && data.heartsBuffActive(id, now);
        double aura = hearts ? HeartsCard.abilityHealth() : 0.0;
        ItemStack mainHand = player.getMainHandItem();
        double clubs = suit == CardSuit.CLUBS ? ClubsCard.attackSpeedBonus(cardLevel, mainHand) : 0.0;
        // Each source has its own modifier id, so each is added, updated or removed without
        // touching the others. A value of 0 removes it.
        syncModifier(player, Attributes.MAX_HEALTH, HeartsCard.PASSIVE_HEALTH_ID, passive);
        syncModifier(player, Attributes.MAX_HEALTH, HeartsCard.ABILITY_HEALTH_ID, aura);
        syncModifier(player, Attributes.ATTACK_SPEED, ClubsCard.MACE_ATTACK_SPEED_ID, clubs);
        // Lowering max health does not lower current health. For example, 30 health with max
        // health dropping to 20 is set to 20. Dead players are skipped.
        if (player.isAlive() && player.getHealth() > player.getMaxHealth()) {
            // clamp health when max health was lowered
            player.setHealth(player.getMaxHealth());
        }

        // --- Effects ---
        syncEffects(player, desiredEffects(player, suit, cardLevel, hearts, mainHand));
    }

    /** The effects this player should have, mapped to their amplifier. */
    private static Map<Holder<MobEffect>, Integer> desiredEffects(
            ServerPlayer player, CardSuit suit, CardLevel cardLevel,
            boolean hearts, ItemStack mainHand) {
        // Insertion order keeps the order effects are applied fixed.
        Map<Holder<MobEffect>, Integer> desired = new LinkedHashMap<>();
        if (hearts) {
            desired.put(MobEffects.REGENERATION, NormeLioConfig.heartsRegenerationAmplifier());
        }
        if (suit == CardSuit.DIAMONDS) {
            if (cardLevel.atLeast(CardLevel.ONE) && DiamondsCard.isBoostedTool(mainHand)) {
                desired.put(MobEffects.HASTE, NormeLioConfig.diamondsHasteAmplifier());
            }
            if (cardLevel.atLeast(CardLevel.TWO) && DiamondsCard.hasFullDiamondArmor(player)) {
                desired.put(MobEffects.SPEED, NormeLioConfig.diamondsSpeedAmplifier());
            }
        }
        return desired;
    }

    /** Removes previously granted effects that are no longer wanted and ensures the wanted ones. */
    private static void syncEffects(ServerPlayer player,
                                    Map<Holder<MobEffect>, Integer> desired) {
        UUID id = player.getUUID();
        // Only effect types this handler recorded as granted are removed, and only while the active
        // instance is its own ambient, hidden one, so a potion's instance of the same type stays.
        Set<Holder<MobEffect>> earlier = GRANTED.get(id);
        if (earlier != null) {
            for (Holder<MobEffect> effect : earlier) {
                MobEffectInstance actual = player.getEffect(effect);
                if (!desired.containsKey(effect) && actual != null
                        && actual.isAmbient() && !actual.isVisible()) {
                    player.removeEffect(effect);
                }
            }
        }
        for (Map.Entry<Holder<MobEffect>, Integer> entry : desired.entrySet()) {
            ensureEffect(player, entry.getKey(), entry.getValue());
        }
        if (desired.isEmpty()) {
            GRANTED.remove(id);
        } else {
            // The stored set is an immutable snapshot of this tick's wanted effects.
            GRANTED.put(id, Set.copyOf(desired.keySet()));
        }
    }

    /** Re-adds the effect unless an instance with at least this amplifier and enough duration is active. */
    private static void ensureEffect(ServerPlayer player,
                                     Holder<MobEffect> effect, int amplifier) {
        MobEffectInstance actual = player.getEffect(effect);
        // An active instance with an equal or higher amplifier and more than 40 ticks left is kept.
        // With a 100-tick duration, a granted effect is refreshed about every 60 ticks.
        if (actual != null
                && actual.getAmplifier() >= amplifier && actual.getDuration() > EFFECT_REFRESH_AT) {
            return;
        }
        // The effect is granted as ambient and without visible particles.
        player.addEffect(new MobEffectInstance(
                effect, EFFECT_DURATION, amplifier, true, false));
    }

    private static void syncModifier(ServerPlayer player, Holder<Attribute> attribute,
                                     Identifier id, double value) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) {
            return;
        }
        AttributeModifier actual = instance.getModifier(id);
        if (value == 0.0) {
            if (actual != null) {
                instance.removeModifier(id);
            }
            return;
        }
        // An exact match skips re-adding the modifier every tick.
        if (actual != null && actual.amount() == value) {
            return;
        }
        // replaces the modifier with the same id
        instance.addOrUpdateTransientModifier(new AttributeModifier(
                id, value, AttributeModifier.Operation.ADD_VALUE));
    }

    /**
     * Clears expired Hearts buffs, at most once per second.
     */
    private static void sweepHeartsBuffs(TeamData data, long now) {
        // nextHeartsSweep starts at 0, so the first tick always sweeps; so does a game time more
        // than 20 ticks before it (a world with an earlier time loaded in the same session).
        if (now < nextHeartsSweep && now >= nextHeartsSweep - 20L) {
            return;
        }
        // 20 ticks is one second at the normal tick rate.
        nextHeartsSweep = now + 20L;
        for (UUID id : data.playersWithHeartsBuff()) {
            if (!data.heartsBuffActive(id, now)) {
                data.clearHeartsBuff(id);
            }
        }
    }
}
