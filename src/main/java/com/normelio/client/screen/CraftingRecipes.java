package com.normelio.client.screen;

import com.normelio.registry.ModItems;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Static data for the Crafts tab. Each entry is one 3×3 grid built from a hollow-ring shaped layout so the renderer can lay the
 * items out like a crafting-table widget.
 */
public final class CraftingRecipes {

    /**
     * A single 3×3 crafting recipe. {@code grid} is row-major with length 9.
     */
    public record Entry(Component title, ItemStack result, List<Ingredient> grid, Component caption) {}

    /**
     * Slot ingredient. {@code stack} is the item shown in the slot and {@code name} is the slot's display name.
     */
    public record Ingredient(ItemStack stack, Component name) {}

    /**
     * Filled on the first call to all() and reused afterwards, so the ModItems lookups in build()
     * run only then, not when the class loads.
     */
    private static List<Entry> cached;

    private CraftingRecipes() {}

    public static List<Entry> all() {
        if (cached == null) {
            // Later calls return this same list, built once with List.of, so it cannot be changed.
            cached = build();
        }
        return cached;
    }

    private static List<Entry> build() {
        var diamondBlock = of(Items.DIAMOND_BLOCK, "block.minecraft.diamond_block");
        var ironBlock = of(Items.IRON_BLOCK, "block.minecraft.iron_block");
        var goldBlock = of(Items.GOLD_BLOCK, "block.minecraft.gold_block");
        var emeraldBlock = of(Items.EMERALD_BLOCK, "block.minecraft.emerald_block");
        var book = of(Items.BOOK, "item.minecraft.book");
        var heartOfSea = of(Items.HEART_OF_THE_SEA, "item.minecraft.heart_of_the_sea");
        var diamond = of(Items.DIAMOND, "item.minecraft.diamond");
        var netheriteIngot = of(Items.NETHERITE_INGOT, "item.minecraft.netherite_ingot");
        var stal = of(Items.MUSIC_DISC_STAL, "gui.normelio.crafts.ingredient.music_disc_stal");

        // The list order is the order of the entries. Each result is a fresh ItemStack of count 1.
        return List.of(new Entry(Component.translatable("block.normelio.ritual_altar"), new ItemStack(ModItems.RITUAL_ALTAR_ITEM.get()),
                ring(diamondBlock, book, heartOfSea), Component.translatable("gui.normelio.crafts.altar")),
                new Entry(Component.translatable("item.normelio.lesser_totem"), new ItemStack(ModItems.LESSER_TOTEM.get()),
                        ring(ironBlock, emeraldBlock, diamond), Component.translatable("gui.normelio.crafts.lesser_totem")),
                new Entry(Component.translatable("item.normelio.greater_totem"), new ItemStack(ModItems.GREATER_TOTEM.get()),
                        ring(diamondBlock, goldBlock, netheriteIngot), Component.translatable("gui.normelio.crafts.greater_totem")),
                new Entry(Component.translatable("item.normelio.ascendant_totem"), new ItemStack(ModItems.ASCENDANT_TOTEM.get()),
                        ring(netheriteIngot, diamondBlock, stal), Component.translatable("gui.normelio.crafts.ascendant_totem")));
    }

    /** Hollow ring layout: corners={@code corner}, edges={@code edge}, centre={@code centre}. */
    private static List<Ingredient> ring(Ingredient corner, Ingredient edge, Ingredient centre) {
        // Row-major 3×3 grid. For example, ring(diamondBlock, book, heartOfSea) puts the diamond
        // block at indices 0, 2, 6 and 8, the book at 1, 3, 5 and 7, and the heart of the sea at
        // 4.
        return List.of(corner, edge, corner,
                edge, centre, edge,
                corner, edge, corner);
    }

    /**
     * One Ingredient instance may fill several slots of a grid. The stack has count 1 and the name
     * is a translation key, resolved on the client.
     */
    private static Ingredient of(Item item, String nameKey) {
        return new Ingredient(new ItemStack(item), Component.translatable(nameKey));
    }
}
