/*
 * Joker ability that gives the player a configured number of ghost block items, drops whatever
 * does not fit, then plays particles, sounds and a green action-bar message; it returns true on
 * success so JokerAbilities starts the cooldown.
 */
package com.normelio.ability;

import com.normelio.config.NormeLioConfig;
import com.normelio.registry.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;

public final class GhostBlocksAbility {
	private GhostBlocksAbility() {}

	public static boolean activate(ServerPlayer player) {
		int count = NormeLioConfig.ghostBlockStackSize();

		// A size of zero or less reports failure, so JokerAbilities shows the failure message and
		// sets no cooldown.
		if (count <= 0) return false;

		ItemStack blocks = new ItemStack(ModItems.GHOST_BLOCK_ITEM.get(), count);
		player.addItem(blocks);

		// Whatever did not fit in the inventory is dropped.
		if (!blocks.isEmpty()) {
			player.drop(blocks, false);
		}

		spawnEffects(player);
		CardAbilities.notify(player, "message.normelio.ability_ghost_blocks_used", count);
		return true;
	}

	private static void spawnEffects(ServerPlayer player) {
		ServerLevel level = player.level();
		double x = player.getX();
		double y = player.getY();
		double z = player.getZ();

		// A positive count makes the offsets a random spread box around the point, unlike the
		// count-zero direction form.
		level.sendParticles(ParticleTypes.SOUL, x, y + 0.2, z, 10, 0.35, 0.40, 0.35, 0.02);
		level.sendParticles(ParticleTypes.END_ROD, x, y + 1.0, z, 10, 0.35, 0.60, 0.35, 0.02);
		level.sendParticles(ParticleTypes.WHITE_ASH, x, y + 1.1, z, 20, 0.7, 0.8, 0.7, 0.01);
		level.playSound(null, x, y, z, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.6F, 1.4F);
		level.playSound(null, x, y, z, SoundEvents.ILLUSIONER_MIRROR_MOVE, SoundSource.PLAYERS, 0.5F, 1.1F);
	}
}
