// Stand-in for Minecraft: the vanilla blocks the mod and the console use.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = register("air", Block::new, BlockBehaviour.Properties.of().noCollision());
    public static final Block COBWEB = register("cobweb", props -> new Block(props) {
        @Override
        protected List<ItemStack> loot(BlockState state, ItemStack tool, RandomSource random) {
            // Always empty here; the game's cobweb drops string or itself with suitable tools.
            return List.of();
        }
    }, BlockBehaviour.Properties.of().noCollision());
    /** Drops one diamond, more with Fortune (each level may add one), the ore itself with Silk Touch. */
    public static final Block DIAMOND_ORE = register("diamond_ore", props -> new Block(props) {
        @Override
        protected List<ItemStack> loot(BlockState state, ItemStack tool, RandomSource random) {
            // The tool type is never checked, so even a bare hand gets diamonds; the game's
            // diamond ore needs an iron or better pickaxe.
            if (tool.enchantmentLevel(Enchantments.SILK_TOUCH) > 0) {
                return List.of(new ItemStack(this));
            }
            int fortune = tool.enchantmentLevel(Enchantments.FORTUNE);
            int bonus = fortune > 0 ? Math.max(0, random.nextInt(fortune + 2) - 1) : 0;
            return List.of(new ItemStack(Items.DIAMOND, 1 + bonus));
        }
    }, BlockBehaviour.Properties.of());
    public static final Block DIAMOND_BLOCK = register("diamond_block", Block::new, BlockBehaviour.Properties.of());
    public static final Block EMERALD_BLOCK = register("emerald_block", Block::new, BlockBehaviour.Properties.of());
    public static final Block GOLD_BLOCK = register("gold_block", Block::new, BlockBehaviour.Properties.of());
    public static final Block IRON_BLOCK = register("iron_block", Block::new, BlockBehaviour.Properties.of());

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties props) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.BLOCK.register(id, factory.apply(props.setId(ResourceKey.create(Registries.BLOCK, id))));
    }
}
