// Stand-in for Minecraft: the game's registries, filled by the vanilla stand-ins and by RegisterEvent.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

import java.util.List;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    /**
     * Enchantments have a built-in registry here, unlike the game, where they are data-driven, and
     * ALL leaves this one out.
     */
    public static final Registry<Enchantment> ENCHANTMENT = new Registry<>(Registries.ENCHANTMENT);

    /** In the order the host fires RegisterEvent for them. */
    public static final List<Registry<?>> ALL = List.of(BLOCK, ITEM, DATA_COMPONENT_TYPE, BLOCK_ENTITY_TYPE, CREATIVE_MODE_TAB);

    public static Registry<?> byKey(ResourceKey<?> key) {
        for (Registry<?> registry : List.of(BLOCK, ITEM, DATA_COMPONENT_TYPE, BLOCK_ENTITY_TYPE, CREATIVE_MODE_TAB, ENCHANTMENT)) {
            if (registry.key().equals(key)) {
                return registry;
            }
        }
        return null;
    }
}
