// Stand-in for Minecraft: reads enchantment levels off stacks.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        // Needs a registry reference holder, unlike Minecraft.
        return stack.enchantmentLevel(((Holder.Reference<Enchantment>) enchantment).key());
    }
}
