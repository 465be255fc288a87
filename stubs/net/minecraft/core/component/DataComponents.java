// Stand-in for Minecraft: the vanilla data components the mod reads.
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodProperties;

public final class DataComponents {
    private DataComponents() {}

    public static final DataComponentType<FoodProperties> FOOD = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            Identifier.withDefaultNamespace("food"), DataComponentType.<FoodProperties>builder().build());
}
