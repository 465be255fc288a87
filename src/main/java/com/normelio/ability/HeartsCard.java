package com.normelio.ability;

import com.normelio.NormeLio;
import com.normelio.config.NormeLioConfig;
import com.normelio.team.CardLevel;
import com.normelio.team.TeamData;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SpellParticleOption;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Hearts: passive max-health bonus, bonus saturation after eating, and the active
 * health buff with its particles.
 */
@EventBusSubscriber(modid = NormeLio.MOD_ID)
public final class HeartsCard {
	/** Flat max-health bonus at team level 1. */
	public static double levelOneHealth() { return NormeLioConfig.heartsLevelOneHealth(); }

	/** Flat max-health bonus at team level 2. */
	public static double levelTwoHealth() { return NormeLioConfig.heartsLevelTwoHealth(); }

	/** Extra max health while the active buff runs. */
	public static double abilityHealth() { return NormeLioConfig.heartsAbilityHealth(); }

	public static int cooldownTicks() { return NormeLioConfig.heartsAbilityCooldownTicks(); }
	public static int durationTicks() { return NormeLioConfig.heartsAbilityDurationTicks(); }
	public static float bonusSaturation() { return NormeLioConfig.heartsBonusSaturation(); }

	/** Modifier ids — distinct so the passive and the active buff stack additively. */
	public static final Identifier PASSIVE_HEALTH_ID = NormeLio.id("hearts_passive_health");
	public static final Identifier ABILITY_HEALTH_ID = NormeLio.id("hearts_ability_health");

	/** Ring density and cadence for the active-buff particles. */
	private static final int RING_POINTS = 12;
	private static final int AMBIENT_INTERVAL = 10;

	/** Instant-effect particles with a heal tint. */
	private static final SpellParticleOption HEAL_SPARK =
			SpellParticleOption.create(ParticleTypes.INSTANT_EFFECT, 0xFF7A8C, 1.0F);

	private HeartsCard() {
	}

	// region Active

	/**
	 * Adds the transient ability health modifier, heals by the same amount, and grants
	 * regeneration for the buff's duration.
	 */
	public static boolean activate(ServerPlayer player, TeamData data, long gameTime) {
		int duration = durationTicks();
		double extra = abilityHealth();

		// The expiry drives the ambient particles through heartsBuffActive. The attribute modifier
		// is not consulted for that.
		data.setHeartsBuffExpiry(player.getUUID(), gameTime + duration);

		AttributeInstance max = player.getAttribute(Attributes.MAX_HEALTH);

		if (max != null) {
			// Reusing the same id replaces any existing ability modifier, so reactivating never
			// stacks the bonus twice.
			max.addOrUpdateTransientModifier(new AttributeModifier(
					ABILITY_HEALTH_ID, extra, AttributeModifier.Operation.ADD_VALUE));

			// Fills the new capacity at once. For example, +4 max health heals 4, but only while
			// alive.
			if (player.isAlive()) {
				player.heal((float) extra);
			}
		}

		// Ambient with hidden particles, since this class spawns its own.
		player.addEffect(new MobEffectInstance(MobEffects.REGENERATION,
				duration, NormeLioConfig.heartsRegenerationAmplifier(), true, false));
		spawnActivationEffects(player);

		CardAbilities.notify(player, "message.normelio.ability_hearts_used", duration / 20);
		return true;
	}

	/** Burst of heal-tinted motes around the player, rising over a ground ring. */
	private static void spawnActivationEffects(ServerPlayer player) {
		ServerLevel level = player.level();
		double x = player.getX();
		double y = player.getY();
		double z = player.getZ();

		level.sendParticles(ParticleTypes.HEART, x, y + 1.1, z, 10, 0.4, 0.5, 0.4, 0.0);
		level.sendParticles(HEAL_SPARK, x, y + 0.6, z, 24, 0.35, 0.8, 0.35, 0.04);

		for (int index = 0; index < RING_POINTS; index++) {
			double angle = Math.PI * 2.0D * index / RING_POINTS;
			// With a count of 0, the offset (0, 1, 0) is a direction, so each ring mote rises at
			// speed 0.4.
			level.sendParticles(HEAL_SPARK, x + Math.cos(angle) * 0.9, y + 0.1,
					z + Math.sin(angle) * 0.9, 0, 0.0D, 1.0D, 0.0D, 0.4D);
		}

		level.playSound(null, x, y, z, SoundEvents.PLAYER_LEVELUP,
				SoundSource.PLAYERS, 0.4F, 1.6F);
	}

	/** Ambient particles every few ticks while the hearts buff is active. */
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		// Runs on the server only, once every 10 ticks of the player's tick count.
		if (!(event.getEntity() instanceof ServerPlayer player)
				|| player.level().isClientSide()
				|| player.tickCount % AMBIENT_INTERVAL != 0) {
			return;
		}

		MinecraftServer server = player.level().getServer();

		if (server == null) {
			return;
		}

		if (!TeamData.get(server).heartsBuffActive(player.getUUID(),
				player.level().getGameTime())) {
			return;
		}

		ServerLevel level = player.level();
		level.sendParticles(ParticleTypes.HEART, player.getX(), player.getY() + 1.0D,
				player.getZ(), 1, 0.35D, 0.35D, 0.35D, 0.0D);
		level.sendParticles(HEAL_SPARK, player.getX(), player.getY() + 0.5D,
				player.getZ(), 2, 0.3D, 0.45D, 0.3D, 0.02D);
	}

	// endregion

	// region Passive

	/** Passive max-health bonus for a team level. */
	public static double passiveHealth(CardLevel level) {
		// Level two replaces the level-one value rather than adding to it.
		return level.atLeast(CardLevel.TWO) ? levelTwoHealth()
				: level.atLeast(CardLevel.ONE) ? levelOneHealth() : 0.0D;
	}

	/** Grants capped bonus saturation after eating. */
	public static void onFoodEaten(ServerPlayer player, ItemStack eaten) {
		// Items without a food component grant nothing.
		if (!eaten.has(DataComponents.FOOD)) {
			return;
		}

		FoodData food = player.getFoodData();
		// For example, hunger 14, saturation 12 and bonus 4 gives min(16, 14) = 14.
		float saturation = Math.min(food.getSaturationLevel() + bonusSaturation(),
				food.getFoodLevel()); // saturation may never exceed hunger points

		// Only ever raises saturation. A value already above hunger is left as it is, not lowered.
		if (saturation > food.getSaturationLevel()) {
			food.setSaturation(saturation);
		}
	}

	// endregion
}
