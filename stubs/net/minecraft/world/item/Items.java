// Stand-in for Minecraft: the vanilla items the mod and the console use.
package net.minecraft.world.item;

import java.util.function.UnaryOperator;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    private Items() {}

    /**
     * A plain item here, where Minecraft registers air as the item of the air block.
     */
    public static final Item AIR = item("air", p -> p);
    public static final Item COBWEB = block(Blocks.COBWEB);
    public static final Item DIAMOND_ORE = block(Blocks.DIAMOND_ORE);
    public static final Item DIAMOND_BLOCK = block(Blocks.DIAMOND_BLOCK);
    public static final Item EMERALD_BLOCK = block(Blocks.EMERALD_BLOCK);
    public static final Item GOLD_BLOCK = block(Blocks.GOLD_BLOCK);
    public static final Item IRON_BLOCK = block(Blocks.IRON_BLOCK);
    public static final Item DIAMOND = item("diamond", p -> p);
    public static final Item NETHERITE_INGOT = item("netherite_ingot", p -> p);
    public static final Item HEART_OF_THE_SEA = item("heart_of_the_sea", p -> p);
    public static final Item BOOK = item("book", p -> p);
    public static final Item MUSIC_DISC_STAL = item("music_disc_stal", p -> p.stacksTo(1));
    /**
     * Only attack damage carries over; Minecraft's tools also have durability, mining speed and
     * attack speed.
     */
    public static final Item DIAMOND_PICKAXE = item("diamond_pickaxe", p -> p.stacksTo(1).attackDamage(4));
    public static final Item DIAMOND_AXE = item("diamond_axe", p -> p.stacksTo(1).attackDamage(8));
    public static final Item DIAMOND_SHOVEL = item("diamond_shovel", p -> p.stacksTo(1).attackDamage(4.5F));
    public static final Item DIAMOND_HOE = item("diamond_hoe", p -> p.stacksTo(1));
    public static final Item MACE = item("mace", p -> p.stacksTo(1).attackDamage(5));
    /**
     * No armor, toughness or durability values here, unlike Minecraft's diamond armor.
     */
    public static final Item DIAMOND_HELMET = item("diamond_helmet", p -> p.stacksTo(1));
    public static final Item DIAMOND_CHESTPLATE = item("diamond_chestplate", p -> p.stacksTo(1));
    public static final Item DIAMOND_LEGGINGS = item("diamond_leggings", p -> p.stacksTo(1));
    public static final Item DIAMOND_BOOTS = item("diamond_boots", p -> p.stacksTo(1));
    public static final Item BREAD = item("bread", p -> p.component(DataComponents.FOOD, new FoodProperties(5, 6.0F)));

    private static Item item(String name, UnaryOperator<Item.Properties> props) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.ITEM.register(id, new Item(props.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)))));
    }

    private static Item block(Block block) {
        Identifier id = block.id();
        return BuiltInRegistries.ITEM.register(id, new BlockItem(block, new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
