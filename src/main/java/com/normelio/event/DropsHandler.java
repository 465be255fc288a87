package com.normelio.event;

import com.normelio.ability.CardAbilities;
import com.normelio.ability.DiamondsCard;
import com.normelio.team.CardLevel;
import com.normelio.team.CardSuit;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

/**
 * Server-side drop handling: the Diamonds I fortune boost.
 *
 * <p>The block's drops are rolled again with a copy of the tool whose Fortune level is raised by
 * the card's extra levels, and the result replaces the event's drop list. Tools with Silk Touch and
 * blocks with a block entity are left alone. When the new roll is empty but drops already exist,
 * the existing drops are kept.
 */
@EventBusSubscriber(modid = "normelio")
public final class DropsHandler {

    private DropsHandler() {
    }

    @SubscribeEvent
    public static void onBlockDrops(BlockDropsEvent event) {
        // Drops from anything other than a player, or outside a server level, are left as rolled.
        if (!(event.getBreaker() instanceof ServerPlayer player)
                || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        ItemStack tool = event.getTool();
        if (!DiamondsCard.isBoostedTool(tool)
                || !CardAbilities.hasCard(player, CardSuit.DIAMONDS, CardLevel.ONE)) {
            return;
        }
        HolderLookup.RegistryLookup<Enchantment> enchantments = level.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> silkTouch = enchantments.getOrThrow(Enchantments.SILK_TOUCH);
        // A Silk Touch tool keeps its normal drops. The boost never applies on top of Silk Touch.
        if (EnchantmentHelper.getItemEnchantmentLevel(silkTouch, tool) > 0) {
            return;
        }
        // The re-roll passes no block entity. Blocks that have one are skipped, so drops that
        // depend on its contents are not lost.
        if (event.getBlockEntity() != null) {
            return;
        }
        // roll with a copy so the player's own tool keeps its enchantments
        Holder<Enchantment> fortune = enchantments.getOrThrow(Enchantments.FORTUNE);
        // An unenchanted tool has level 0 and gets only the card's levels. For example, Fortune II
        // plus 1 extra level rolls at III.
        int boosted = EnchantmentHelper.getItemEnchantmentLevel(fortune, tool)
                + DiamondsCard.fortuneLevels();
        ItemStack boostedTool = tool.copy();
        boostedTool.enchant(fortune, boosted);

        BlockPos pos = event.getPos();
        BlockState state = event.getState();
        List<ItemStack> rolled = Block.getDrops(state, level, pos, null, player, boostedTool);
        List<ItemEntity> drops = event.getDrops();
        // An empty re-roll would otherwise wipe drops that already exist.
        if (rolled.isEmpty() && !drops.isEmpty()) {
            return; // keep the existing drops
        }
        drops.clear();
        for (ItemStack stack : rolled) {
            if (stack.isEmpty()) {
                continue;
            }
            // Items spawn at the block centre. For example, a block at (10, 64, -3) drops at
            // (10.5, 64.5, -2.5).
            ItemEntity entity = new ItemEntity(level,
                    pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
            // Spawned items get the standard pickup delay.
            entity.setDefaultPickUpDelay();
            drops.add(entity);
        }
    }
}
