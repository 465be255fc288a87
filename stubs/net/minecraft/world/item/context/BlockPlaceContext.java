// Stand-in for Minecraft: a player placing a block item at a position.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack itemInHand, BlockPos clickedPos) {
    public Player getPlayer() {
        return player;
    }

    public Level getLevel() {
        return level;
    }

    /**
     * Returned as given; Minecraft offsets it past the clicked face unless replaceable.
     */
    public BlockPos getClickedPos() {
        return clickedPos;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }
}
