package com.normelio.ability;

import com.normelio.config.NormeLioConfig;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Pure activation logic for the SPADES card.
 *
 * Triggering immediately detonates a force burst around self. Entities within
 * {@link NormeLioConfig#spadesRadius()} blocks are blown outward and upward, and living
 * ones are briefly slowed — teammates are exempt. Any <em>cobwebs</em> inside the radius
 * are destroyed, and the activator themselves is lifted into the air.
 */
public final class SpadesCard {

    private static final int OUTER_RING_POINTS = 24;
    private static final int MID_RING_POINTS = 12;
    private static final int RIM_GUSTS = 6;

    public static int cooldownTicks() {
        return NormeLioConfig.spadesAbilityCooldownTicks();
    }

    public static double radius() {
        return NormeLioConfig.spadesRadius();
    }

    public static int slownessTicks() {
        return NormeLioConfig.spadesSlownessTicks();
    }

    public static int slownessAmplifier() {
        return NormeLioConfig.spadesSlownessAmplifier();
    }

    private SpadesCard() {}

    /**
     * Detonates the burst around self: non-teammate entities are blasted outward, cobwebs
     * near the burst are cleared, and the activator is launched upward. Always consumes.
     */
    public static boolean activate(ServerPlayer player) {
        ServerLevel level = player.level();
        Vec3 origin = player.position();

        // Webs are destroyed before the push, so pushed entities don't land back in webs inside
        // the radius.
        clearCobwebs(player, level);
        pushEntities(player, level, origin);
        spawnEffects(level, origin);

        // Free any web they are standing in, then launch the activator into the air.
        freeFromWebs(player);
        // The vertical push is added to the current velocity rather than replacing it.
        player.push(0.0, NormeLioConfig.spadesSelfLaunch(), 0.0);
        // Marks the velocity for sending to the client. Without it the server-side push would not
        // show up for the player.
        player.hurtMarked = true;

        CardAbilities.notify(player, "message.normelio.ability_spades_used");
        return true;
    }

    /** Pushes non-teammate entities within the radius and applies the slowness debuff. */
    private static void pushEntities(ServerPlayer player, ServerLevel level, Vec3 origin) {
        AABB area = player.getBoundingBox().inflate(radius());
        double radiusSqr = radius() * radius();
        // Excluding the activator keeps them out of the push. The predicate trims the inflated box
        // down to a sphere around the feet position.
        List<Entity> targets = level.getEntities(player, area,
                candidate -> candidate.distanceToSqr(origin) <= radiusSqr);
        for (Entity target : targets) {
            // Teammates (and self, via the exclusion above) are immune.
            if (target instanceof Player other && CardAbilities.areTeammates(player, other)) {
                continue;
            }

            // Falloff: full force at the activator, easing to a floor at the radius edge so
            // nearby targets fly hardest and the far rim still stumbles back gently.
            Vec3 offset = target.position().subtract(origin);
            double distance = offset.horizontalDistance();
            // A target directly above or below gets no horizontal push, only the vertical one.
            Vec3 direction = distance < 1.0e-4 ? Vec3.ZERO : new Vec3(offset.x / distance, 0.0, offset.z / distance);
            // Falloff uses full 3D distance. With radius 5, a target 2 away gets 0.6. One 4.5 away
            // would get 0.1 and is clamped to 0.2.
            double falloff = Math.max(0.2, 1.0 - offset.length() / radius());
            double push = NormeLioConfig.spadesHorizontalPush() * falloff;
            freeFromWebs(target);
            // The fixed +0.3 guarantees some lift even at the 0.2 floor.
            target.push(direction.x * push, NormeLioConfig.spadesVerticalPush() * falloff + 0.3, direction.z * push);
            target.hurtMarked = true;

            if (target instanceof LivingEntity living) {
                living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, slownessTicks(),
                        slownessAmplifier(), false, true));
            }
        }
    }

    /** Resets an entity's stuck-in-block slowdown so the push isn't damped by a web. */
    private static void freeFromWebs(Entity entity) {
        // A unit multiplier replaces any smaller one a web set this tick, so the next movement
        // isn't scaled down.
        entity.makeStuckInBlock(Blocks.AIR.defaultBlockState(), new Vec3(1, 1, 1));
    }

    /** Destroys cobweb blocks inside the radius (natural drops for the activator). */
    private static void clearCobwebs(ServerPlayer player, ServerLevel level) {
        BlockPos centre = player.blockPosition();
        // The reach is rounded up so the cube fully covers the sphere. With radius 3.5 the reach
        // is 4, giving a 9×9×9 scan of 729 positions.
        int reach = (int) Math.ceil(radius());
        double radiusSqr = radius() * radius();
        for (BlockPos pos : BlockPos.betweenClosed(centre.offset(-reach, -reach, -reach),
                centre.offset(reach, reach, reach))) {
            if (centre.distSqr(pos) <= radiusSqr && level.getBlockState(pos).is(Blocks.COBWEB)) {
                // betweenClosed reuses one mutable position, so it is copied before being handed
                // to destroyBlock.
                level.destroyBlock(pos.immutable(), true, player);
            }
        }
    }

    /**
     * Wind shockwave + billowing smoke spawned around the detonation: a gust burst, a low
     * cloud bloom, two rising cloud rings and a gust rim at the edge of the radius.
     */
    private static void spawnEffects(ServerLevel level, Vec3 origin) {
        // Instant wind burst at the detonation point.
        level.sendParticles(ParticleTypes.GUST, origin.x, origin.y + 0.5, origin.z,
                8, radius() / 4.0, 0.4, radius() / 4.0, 0.0);
        // Low smoke bloom around the blast.
        level.sendParticles(ParticleTypes.CLOUD, origin.x, origin.y + 0.4, origin.z,
                20, 0.5, 0.4, 0.5, 0.08);

        double base = origin.y + 0.15;
        // Cloud rings at increasing radii, the outer one rising faster.
        risingRing(level, origin, base, radius() * 0.55, MID_RING_POINTS, 0.45);
        // The outer ring sits exactly at the radius and rises faster (0.75) than the middle ring
        // at 55% (0.45).
        risingRing(level, origin, base, radius(), OUTER_RING_POINTS, 0.75);

        // Gust pops at the rim.
        for (int i = 0; i < RIM_GUSTS; i++) {
            double angle = 2.0 * Math.PI * i / RIM_GUSTS;
            level.sendParticles(ParticleTypes.GUST,
                    origin.x + Math.cos(angle) * radius(), base, origin.z + Math.sin(angle) * radius(),
                    0, 0.0, 1.0, 0.0, 0.5);
        }

        level.playSound(null, origin.x, origin.y, origin.z, SoundEvents.WIND_CHARGE_BURST,
                SoundSource.PLAYERS, 1.5F, 0.8F);
    }

    /** Spawns a ring of particles that rise from the ground plane. */
    private static void risingRing(ServerLevel level, Vec3 origin, double y, double radius, int points, double lift) {
        for (int i = 0; i < points; i++) {
            double angle = 2.0 * Math.PI * i / points;
            level.sendParticles(ParticleTypes.CLOUD,
                    origin.x + Math.cos(angle) * radius, y, origin.z + Math.sin(angle) * radius,
                    0, 0.0, 1.0, 0.0, lift);
        }
    }
}
