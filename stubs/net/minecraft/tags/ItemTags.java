// Stand-in for Minecraft: item tags the mod reads.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    private ItemTags() {}

    /**
     * Members are fixed here, unlike Minecraft, where data packs define tag contents.
     */
    public static final TagKey<Item> AXES = new TagKey<>(Identifier.withDefaultNamespace("axes"), Set.of(
            Identifier.withDefaultNamespace("wooden_axe"), Identifier.withDefaultNamespace("stone_axe"),
            Identifier.withDefaultNamespace("iron_axe"), Identifier.withDefaultNamespace("golden_axe"),
            Identifier.withDefaultNamespace("diamond_axe"), Identifier.withDefaultNamespace("netherite_axe")));
}
