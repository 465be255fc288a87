/*
 * Registers the mod's items and the one data component the remote activator stores, in two
 * separate deferred registers. Three totem tiers share one stack size and differ only in the
 * CardLevel passed to TotemItem. register attaches both registers to the mod event bus, and the
 * component's codecs decide how its value is saved and synced.
 */
package com.normelio.registry;

import com.normelio.item.RemoteActivatorItem;
import com.normelio.item.TotemItem;
import com.normelio.team.CardLevel;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    /** Stack size shared by all totem tiers. */
    private static final int TOTEM_STACK_SIZE = 16;

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("normelio");

    /**
     * registerSimpleBlockItem reuses the block's own registry id, so the altar item shares the
     * ritual_altar name.
     */
    public static final DeferredItem<BlockItem> RITUAL_ALTAR_ITEM =
            ITEMS.registerSimpleBlockItem(ModBlocks.RITUAL_ALTAR);

    /**
     * The lesser tier is built with CardLevel.ONE; the greater and ascendant entries below use TWO
     * and MAX.
     */
    public static final DeferredItem<TotemItem> LESSER_TOTEM = ITEMS.registerItem(
            "lesser_totem",
            props -> new TotemItem(props, CardLevel.ONE),
            props -> props.stacksTo(TOTEM_STACK_SIZE)
    );

    public static final DeferredItem<TotemItem> GREATER_TOTEM = ITEMS.registerItem(
            "greater_totem",
            props -> new TotemItem(props, CardLevel.TWO),
            props -> props.stacksTo(TOTEM_STACK_SIZE)
    );

    public static final DeferredItem<TotemItem> ASCENDANT_TOTEM = ITEMS.registerItem(
            "ascendant_totem",
            props -> new TotemItem(props, CardLevel.MAX),
            props -> props.stacksTo(TOTEM_STACK_SIZE)
    );

    public static final DeferredItem<BlockItem> GHOST_BLOCK_ITEM =
            ITEMS.registerSimpleBlockItem(ModBlocks.GHOST_BLOCK);

    /**
     * This block item stacks to 1, unlike the ghost block item above, which keeps the default
     * stack size.
     */
    public static final DeferredItem<BlockItem> REMOTE_REDSTONE_BLOCK_ITEM =
            ITEMS.registerSimpleBlockItem(ModBlocks.REMOTE_REDSTONE_BLOCK, props -> props.stacksTo(1));

    /**
     * Stacks to 1 and survives fire and lava as a dropped item.
     */
    public static final DeferredItem<RemoteActivatorItem> REMOTE_ACTIVATOR = ITEMS.registerItem(
            "remote_activator",
            RemoteActivatorItem::new,
            props -> props.stacksTo(1).fireResistant()
    );

    /**
     * Data components live in their own register, separate from ITEMS, and need their own bus
     * registration.
     */
    public static final DeferredRegister.DataComponents DATA_COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "normelio");

    /**
     * persistent(CODEC) controls how a link is saved with the item stack, and
     * networkSynchronized(STREAM_CODEC) controls how it is sent to clients; without the latter,
     * clients would not see the component's value.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<RemoteActivatorItem.RemoteLink>> REMOTE_LINK =
            DATA_COMPONENTS.registerComponentType(
                    "remote_link",
                    builder -> builder.persistent(RemoteActivatorItem.RemoteLink.CODEC)
                            .networkSynchronized(RemoteActivatorItem.RemoteLink.STREAM_CODEC)
            );

    private ModItems() {
    }

    /**
     * Both registers must be attached; leaving out DATA_COMPONENTS would leave REMOTE_LINK unbound
     * while the activator still expects it.
     */
    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
        DATA_COMPONENTS.register(modBus);
    }
}
