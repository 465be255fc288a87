package com.normelio.ability;

import com.normelio.config.NormeLioConfig;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Diamonds: tool and armor checks for the passives, and the active slowness and
 * resistance buff.
 */
public final class DiamondsCard {
	public static int cooldownTicks() { return NormeLioConfig.diamondsAbilityCooldownTicks(); }
	public static int durationTicks() { return NormeLioConfig.diamondsAbilityDurationTicks(); }
	public static int slownessAmplifier() { return NormeLioConfig.diamondsSlownessAmplifier(); }
	public static int resistanceAmplifier() { return NormeLioConfig.diamondsResistanceAmplifier(); }
	public static int fortuneLevels() { return NormeLioConfig.diamondsFortuneLevels(); }

	private static final int SHELL_POINTS = 12;
	private static final int CAP_POINTS = 6;

	private DiamondsCard() {
	}

	// region Passives

	/** The four diamond tools that the passive boosts. */
	public static boolean isBoostedTool(ItemStack stack) {
		// Only these four count; diamond swords and other diamond items are not boosted.
		return stack.is(Items.DIAMOND_PICKAXE) || stack.is(Items.DIAMOND_AXE)
				|| stack.is(Items.DIAMOND_SHOVEL) || stack.is(Items.DIAMOND_HOE);
	}

	/** True when all four armor slots hold diamond armor. */
	public static boolean hasFullDiamondArmor(Player player) {
		return player.getItemBySlot(EquipmentSlot.HEAD).is(Items.DIAMOND_HELMET)
				&& player.getItemBySlot(EquipmentSlot.CHEST).is(Items.DIAMOND_CHESTPLATE)
				&& player.getItemBySlot(EquipmentSlot.LEGS).is(Items.DIAMOND_LEGGINGS)
				&& player.getItemBySlot(EquipmentSlot.FEET).is(Items.DIAMOND_BOOTS);
	}

	// endregion

	// region Active

	/** Applies the debuff/buff and plays effects around the user. */
	public static boolean activate(ServerPlayer player) {
		// Both effects share one duration, so slowness ends together with resistance. They are
		// non-ambient with visible particles.
		player.addEffect(new MobEffectInstance(
				MobEffects.SLOWNESS, durationTicks(), slownessAmplifier(), false, true));
		player.addEffect(new MobEffectInstance(
				MobEffects.RESISTANCE, durationTicks(), resistanceAmplifier(), false, true));
		spawnEffects(player);

		// Seconds come from integer division, so 150 ticks shows as 7.
		CardAbilities.notify(player, "message.normelio.ability_diamonds_used", durationTicks() / 20);
		// Always reports fired, so the caller always starts the cooldown.
		return true;
	}

	/** Two shell rings and a smaller cap ring, plus a sound. */
	private static void spawnEffects(ServerPlayer player) {
		ServerLevel level = player.level();
		double x = player.getX();
		double y = player.getY();
		double z = player.getZ();

		// Rings sit at feet, chest and head height. The top cap is narrower and uses 6 points
		// instead of 12.
		shellRing(level, x, y + 0.25, z, 0.95, SHELL_POINTS);
		shellRing(level, x, y + 1.05, z, 0.85, SHELL_POINTS);
		shellRing(level, x, y + 1.75, z, 0.45, CAP_POINTS);

		level.playSound(null, x, y, z, SoundEvents.CONDUIT_ACTIVATE,
				SoundSource.PLAYERS, 0.5F, 1.3F);
	}

	/**
	 * With a count of 0 the offsets act as a direction, so each particle moves inward
	 * toward the player.
	 */
	private static void shellRing(ServerLevel level, double x, double y, double z,
			double radius, int points) {
		for (int index = 0; index < points; index++) {
			// Points are evenly spaced; 12 points sit 30 degrees apart.
			double angle = Math.PI * 2.0D * index / points;
			double dx = Math.cos(angle);
			double dz = Math.sin(angle);
			// The offset is the negated unit vector toward the ring's centre, so each particle
			// moves inward at speed 0.35.
			level.sendParticles(ParticleTypes.ENCHANTED_HIT, x + dx * radius, y, z + dz * radius,
					0, -dx, 0.0D, -dz, 0.35D);
		}
	}

	// endregion
}
