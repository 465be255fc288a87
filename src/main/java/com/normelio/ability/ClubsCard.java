package com.normelio.ability;

import com.normelio.NormeLio;
import com.normelio.config.NormeLioConfig;
import com.normelio.team.CardLevel;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Clubs: passive damage and attack-speed bonuses for axes and maces. There is no
 * active ability.
 */
public final class ClubsCard {
	public static float vanillaMaceDamage() { return NormeLioConfig.clubsVanillaMaceDamage(); }
	public static float netheriteAxeDamage() { return NormeLioConfig.clubsNetheriteAxeDamage(); }
	public static float maceLevelTwoBase() { return NormeLioConfig.clubsMaceLevelTwoBase(); }
	public static float flatBonus() { return NormeLioConfig.clubsFlatBonus(); }
	public static float flatBonusMax() { return NormeLioConfig.clubsFlatBonusMax(); }
	public static double maceAttackSpeedBonus() { return NormeLioConfig.clubsMaceAttackSpeedBonus(); }

	/** Attribute modifier id for the level-2 mace attack-speed bonus. */
	public static final Identifier MACE_ATTACK_SPEED_ID = NormeLio.id("clubs_mace_attack_speed");

	private ClubsCard() {
	}

	// region Passive predicates

	public static boolean isAxe(ItemStack stack) {
		return stack.is(ItemTags.AXES);
	}

	public static boolean isMace(ItemStack stack) {
		return stack.is(Items.MACE);
	}

	/**
	 * Extra damage for axes and maces. From level two on, the mace base-damage top-up
	 * applies only to non-smash hits; at max level smash hits get no bonus.
	 */
	public static float damageBonus(CardLevel level, ItemStack weapon, boolean smashHit) {
		// Below level one, no weapon gets a bonus.
		if (!level.atLeast(CardLevel.ONE)) {
			return 0.0F;
		}

		if (isAxe(weapon)) {
			return level.isMax() ? flatBonusMax() : flatBonus();
		}

		if (!isMace(weapon)) {
			return 0.0F;
		}

		if (level.isMax()) {
			// At max level, normal mace hits are topped up to the configured netherite-axe damage.
			// For example, axe 10 and mace 6 gives +4.
			return smashHit ? 0.0F : netheriteAxeDamage() - vanillaMaceDamage();
		}

		// At level two, the flat bonus always applies. Non-smash hits also gain the gap from
		// vanilla mace damage up to maceLevelTwoBase.
		if (level.atLeast(CardLevel.TWO)) {
			float value = flatBonus();

			if (!smashHit) {
				value += maceLevelTwoBase() - vanillaMaceDamage();
			}

			return value;
		}

		// At level one, a mace gets the same flat bonus as an axe, smash or not.
		return flatBonus();
	}

	/** Level two and above give a flat attack-speed bonus while a mace is held. */
	public static double attackSpeedBonus(CardLevel level, ItemStack held) {
		return level.atLeast(CardLevel.TWO) && isMace(held) ? maceAttackSpeedBonus() : 0.0D;
	}

	// endregion
}
