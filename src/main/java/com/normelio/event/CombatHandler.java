package com.normelio.event;

import com.normelio.ability.CardAbilities;
import com.normelio.ability.ClubsCard;
import com.normelio.team.CardLevel;
import com.normelio.team.CardSuit;
import com.normelio.team.Team;

import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Server-side damage handling: the Clubs damage bonus and the Spades fall and explosion immunities.
 */
@EventBusSubscriber(modid = "normelio")
public final class CombatHandler {

    private CombatHandler() {
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onClubsAttack(LivingIncomingDamageEvent event) {
        // Only the server changes damage, so the bonus is added once, on the logical server.
        if (event.getEntity().level().isClientSide()) {
            return;
        }
        DamageSource source = event.getSource();
        // Only players count as attackers. Non-player sources keep their amount unchanged.
        if (!(source.getEntity() instanceof ServerPlayer attacker)
                // only direct hits: projectiles also report the player as the attacker
                || source.getDirectEntity() != attacker) {
            return;
        }
        Optional<Team> team = CardAbilities.teamOf(attacker);
        // The bonus needs a team whose suit is Clubs at level ONE or higher. A player with no team
        // gets nothing.
        if (team.isEmpty()
                || team.get().suit() != CardSuit.CLUBS
                || !team.get().level().atLeast(CardLevel.ONE)) {
            return;
        }
        ItemStack weapon = attacker.getMainHandItem();
        float bonus = ClubsCard.damageBonus(team.get().level(), weapon, isSmashAttack(attacker, source));
        // A zero or negative bonus leaves the amount untouched. HIGH priority adds the bonus
        // before the LOWEST friendly-fire accumulator reads the amount.
        if (bonus > 0.0F) {
            event.setAmount(event.getAmount() + bonus);
        }
    }

    /**
     * A hit counts as a smash attack when it is a mace smash or the attacker has fallen more than
     * 1.5 blocks.
     */
    private static boolean isSmashAttack(ServerPlayer attacker, DamageSource source) {
        if (source.is(DamageTypes.MACE_SMASH)) {
            return true;
        }
        // The fall must be strictly greater than 1.5. A fall of exactly 1.5 blocks is not a smash.
        return attacker.fallDistance > 1.5;
    }

    /**
     * Spades I: the player takes no fall damage.
     */
    @SubscribeEvent
    public static void onSpadesFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.level().isClientSide()) {
            return;
        }
        if (CardAbilities.hasCard(player, CardSuit.SPADES, CardLevel.ONE)) {
            // Cancelling the fall event skips fall damage entirely, not just part of it.
            event.setCanceled(true);
        }
    }

    /**
     * Spades II: explosion damage to the player is set to zero.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onSpadesExplosion(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.level().isClientSide()) {
            return;
        }
        if (!event.getSource().is(DamageTypeTags.IS_EXPLOSION)
                || !CardAbilities.hasCard(player, CardSuit.SPADES, CardLevel.TWO)) {
            return;
        }
        // HIGH priority means the LOWEST friendly-fire accumulator sees 0 and records nothing for
        // the explosion.
        event.setAmount(0.0F);
    }
}
