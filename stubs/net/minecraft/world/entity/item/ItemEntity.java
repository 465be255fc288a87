// Stand-in for Minecraft: an item lying in the world.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level, UUID.randomUUID(), "item", 0.25F, 0.25F);
        this.item = item;
        setPos(x, y, z);
    }

    public ItemStack getItem() {
        return item;
    }

    /**
     * This class stores the delay but has no tick to count it down.
     */
    public void setDefaultPickUpDelay() {
        pickupDelay = 10;
    }

    @Override
    public String toString() {
        return item + (pickupDelay > 0 ? " (pickup delay " + pickupDelay + ")" : "");
    }
}
