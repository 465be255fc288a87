/*
 * Builds the mod's single creative tab and registers it with a deferred register. The tab's
 * contents come from ModItems holders that are read only when the tab is filled, so item
 * registration must have completed by then; register attaches the tab register to the mod event
 * bus.
 */
package com.normelio.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "normelio");

    /**
     * Registered under the id normelio, giving normelio:normelio; the title is looked up by the
     * translation key itemGroup.normelio.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TEAM_CARDS = TABS.register(
            "normelio",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.normelio"))
                    .icon(() -> new ItemStack(ModItems.LESSER_TOTEM.get()))
                    .displayItems((parameters, output) -> {
                        // Items appear in the tab in the order they are accepted here; an item
                        // left off this list is registered but not shown in this tab.
                        output.accept(ModItems.RITUAL_ALTAR_ITEM.get());
                        output.accept(ModItems.LESSER_TOTEM.get());
                        output.accept(ModItems.GREATER_TOTEM.get());
                        output.accept(ModItems.ASCENDANT_TOTEM.get());
                        output.accept(ModItems.GHOST_BLOCK_ITEM.get());
                        output.accept(ModItems.REMOTE_REDSTONE_BLOCK_ITEM.get());
                        output.accept(ModItems.REMOTE_ACTIVATOR.get());
                    })
                    .build()
    );

    private ModCreativeTabs() {
    }

    public static void register(IEventBus modBus) {
        TABS.register(modBus);
    }
}
