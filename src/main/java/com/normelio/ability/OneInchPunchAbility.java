package com.normelio.ability;

import com.normelio.config.NormeLioConfig;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

/** Server-side logic for the one-inch punch ability. */
@EventBusSubscriber(modid = "normelio")
public final class OneInchPunchAbility {

    /** Extra knockback strength added to the player's punch. */
    public static float knockbackStrength() {
        return NormeLioConfig.oneInchPunchKnockback();
    }

    /** Players whose next attack has been armed (server side only). */
    private static final Set<UUID> ARMED = ConcurrentHashMap.newKeySet();

    /** Entities recently struck by an armed punch, keyed to the tick they were hit.
     *  Only hits on these very entities get the knockback boost, so other mobs hit on the
     *  same tick keep their normal knockback. */
    private static final Map<Integer, Long> BOOSTED = new ConcurrentHashMap<>();

    // Particle budget for the arming charge-up and the impact flash.
    private static final int ARM_POINTS = 8;
    private static final int IMPACT_POINTS = 12;
    private static final double IMPACT_SPREAD = 0.45;

    private OneInchPunchAbility() {}

    /** Arms a one-shot boosted punch. Returns false if one is already pending. */
    public static boolean activate(ServerPlayer player) {
        // add() returns false when the UUID is already present, so a player can hold only one
        // pending punch and re-activating neither stacks nor replays the effects.
        if (!ARMED.add(player.getUUID())) {
            return false;
        }
        spawnArmingEffects(player);
        CardAbilities.notify(player, "message.normelio.ability_punch_armed");
        return true;
    }

    /**
     * Brief charge-up puff in front of the player: a ring of crits drawn in around their fist
     * plus a strong-attack swing sound.
     */
    private static void spawnArmingEffects(ServerPlayer player) {
        ServerLevel level = player.level();
        Vec3 look = player.getLookAngle();
        // Anchor roughly where the fist swings: out in front of the body.
        double fx = player.getX() + look.x * 0.55;
        double fy = player.getY() + 1.15;
        double fz = player.getZ() + look.z * 0.55;

        // Condensing charge: a tight cluster at the fist.
        level.sendParticles(ParticleTypes.CRIT, fx, fy, fz, 10, 0.08, 0.08, 0.08, 0.02);
        // Ring around the arm — each mote drawn inward toward the fist.
        for (int i = 0; i < ARM_POINTS; i++) {
            double angle = 2.0 * Math.PI * i / ARM_POINTS;
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);
            // With a count of 0 the three offsets act as a motion direction scaled by the last
            // argument. Each mote starts 0.7 out on the ring and moves along (-cos, 0, -sin) ×
            // 0.40, which points it at the fist.
            level.sendParticles(ParticleTypes.CRIT, fx + cos * 0.7, fy, fz + sin * 0.7,
                    0, -cos, 0.0, -sin, 0.40);
        }

        // Strong-attack swing sound at the player.
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_ATTACK_STRONG, SoundSource.PLAYERS, 0.8F, 0.6F);
    }

    /** Peeks whether a player currently has a boosted punch armed, without consuming it. */
    public static boolean isArmed(UUID player) {
        return ARMED.contains(player);
    }

    /** Drops a player's armed punch without firing it. */
    public static void forget(UUID player) {
        ARMED.remove(player);
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        // Arming and consuming happen only on the server. Any other Player subtype leaves the
        // charge untouched.
        if (player.level().isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        // The charge is removed before the held-item check, so a non-empty main hand spends it
        // without boosting.
        if (!ARMED.remove(player.getUUID())) {
            return; // no armed punch
        }
        // Only a bare-handed punch is boosted; holding anything wastes the charge.
        if (!player.getMainHandItem().isEmpty()) {
            CardAbilities.notify(serverPlayer, "message.normelio.ability_punch_wasted");
            return;
        }
        // The punch will strike the target this tick — flag it for the knockback boost.
        Entity target = event.getTarget();
        // The stamp pairs the entity id with this tick's game time. onKnockBack honours it only if
        // the knockback arrives on the same tick.
        BOOSTED.put(target.getId(), player.level().getGameTime());
        spawnImpactEffects(serverPlayer, target);
        CardAbilities.notify(serverPlayer, "message.normelio.ability_punch_landed");
    }

    /**
     * Impact flash at the struck target: a sweep-attack burst at the core, a fan of crits
     * blasting outward along the blow, plus knockback and crit sounds. The base angle snaps
     * to the player-to-target direction so the flash lines up with the launch travel.
     */
    private static void spawnImpactEffects(ServerPlayer player, Entity target) {
        ServerLevel level = player.level();
        double tx = target.getX();
        double ty = target.getY() + target.getBbHeight() * 0.5;
        double tz = target.getZ();
        double dx = tx - player.getX();
        double dz = tz - player.getZ();
        // If the target is nearly straight above or below (horizontal distance under 0.01), atan2
        // of near-zero values is unstable, so the look direction sets the fan instead.
        if ((dx * dx + dz * dz) < 1.0e-4) {
            Vec3 look = player.getLookAngle();
            dx = look.x;
            dz = look.z;
        }
        // Horizontal angle from player to target — the blast fans out around it.
        double base = Math.atan2(dz, dx);

        // Dead-centre shock: a sweep arc plus an explosion core.
        level.sendParticles(ParticleTypes.SWEEP_ATTACK, tx, ty, tz, 2, 0.1, 0.1, 0.1, 0.0);
        level.sendParticles(ParticleTypes.EXPLOSION, tx, ty, tz, 1, 0.0, 0.0, 0.0, 0.0);

        // Outward blast along the launch vector, fanned across a ~52° cone and alternating
        // heights so it reads as a shockwave rather than a flat disc.
        for (int i = 0; i < IMPACT_POINTS; i++) {
            // IMPACT_POINTS must be above 1, or this divides by zero. With 12 points the fraction
            // i/11 runs from 0 to 1. Centred and scaled, the offset spans -0.45 to +0.45 rad
            // around base, about 0.9 rad in total.
            double angle = base + ((i / (double) (IMPACT_POINTS - 1)) - 0.5) * 2.0 * IMPACT_SPREAD;
            // The upward component cycles 0.15, 0.27, 0.39 over i % 3.
            double lift = 0.15 + (i % 3) * 0.12;
            level.sendParticles(ParticleTypes.CRIT, tx, ty, tz,
                    0, Math.cos(angle), lift, Math.sin(angle), 0.85);
        }

        // Knockback thud + crit snap at the target.
        level.playSound(null, tx, ty, tz, SoundEvents.PLAYER_ATTACK_KNOCKBACK,
                SoundSource.PLAYERS, 1.0F, 0.7F);
        level.playSound(null, tx, ty, tz, SoundEvents.PLAYER_ATTACK_CRIT,
                SoundSource.PLAYERS, 0.9F, 0.5F);
    }

    /** Amplifies knockback for entities struck by a boosted punch this tick. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onKnockBack(LivingKnockBackEvent event) {
        LivingEntity target = event.getEntity();
        if (target.level().isClientSide()) {
            return;
        }
        Long stamped = BOOSTED.get(target.getId());
        if (stamped == null) {
            return;
        }
        // Always consume the stamp so a later, unrelated knockback is never boosted.
        BOOSTED.remove(target.getId());
        // A mismatched stamp comes from a punch whose knockback never fired that tick. Since it is
        // already removed, it cannot boost later hits.
        if (stamped != target.level().getGameTime()) {
            return; // stamped on an earlier tick — stale, ignore
        }
        // Running at LOWEST priority, this adds the bonus on top of whatever strength other
        // listeners have already set.
        event.setStrength(event.getStrength() + knockbackStrength());
    }
}
