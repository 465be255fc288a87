/*
 * Registers the mod's block entity types under the normelio namespace through a deferred register,
 * each tied to the block that hosts it. register must be called with the mod event bus, or neither
 * type is ever created.
 */
package com.normelio.registry;

import com.normelio.block.RemoteRedstoneBlockEntity;
import com.normelio.block.RitualAltarBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "normelio");

    /**
     * The supplier runs only when the registry event fires, so ModBlocks.RITUAL_ALTAR.get() is
     * resolved after blocks exist. Calling get() eagerly at class load would fail because the
     * block is not bound yet.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RitualAltarBlockEntity>> RITUAL_ALTAR =
            BLOCK_ENTITIES.register("ritual_altar",
                    () -> new BlockEntityType<>(RitualAltarBlockEntity::new, false, ModBlocks.RITUAL_ALTAR.get()));

    /**
     * The listed block is the only one this type accepts, so the entity attaches only to
     * REMOTE_REDSTONE_BLOCK.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RemoteRedstoneBlockEntity>> REMOTE_REDSTONE =
            BLOCK_ENTITIES.register("remote_redstone_block",
                    () -> new BlockEntityType<>(RemoteRedstoneBlockEntity::new, false, ModBlocks.REMOTE_REDSTONE_BLOCK.get()));

    private ModBlockEntities() {
    }

    public static void register(IEventBus modBus) {
        BLOCK_ENTITIES.register(modBus);
    }
}
