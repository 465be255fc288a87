/*
 * Declares the mod's blocks and their physical properties through a deferred block register. Each
 * entry pairs an id with a constructor and a properties transform, and register hooks the whole
 * set onto the mod event bus. Two light levels read block-state properties, so they follow state
 * changes without extra code.
 */
package com.normelio.registry;

import com.normelio.block.GhostBlock;
import com.normelio.block.RemoteRedstoneBlock;
import com.normelio.block.RitualAltarBlock;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("normelio");

    /**
     * Hardness 3.5 and blast resistance 12; drops need the correct tool. Light is computed per
     * state: 8 while ACTIVE is true, 0 otherwise.
     */
    public static final DeferredBlock<RitualAltarBlock> RITUAL_ALTAR = BLOCKS.registerBlock(
            "ritual_altar",
            RitualAltarBlock::new,
            props -> props.mapColor(MapColor.DEEPSLATE)
                    .sound(SoundType.DEEPSLATE)
                    .requiresCorrectToolForDrops()
                    .strength(3.5f, 12f)
                    .lightLevel(state -> state.getValue(RitualAltarBlock.ACTIVE) ? 8 : 0)
    );

    /**
     * noOcclusion lets neighbouring faces render through it, and the two false predicates stop it
     * from suffocating entities or darkening the view of a camera inside it. instabreak gives it
     * zero break time.
     */
    public static final DeferredBlock<GhostBlock> GHOST_BLOCK = BLOCKS.registerBlock(
            "ghost_block",
            GhostBlock::new,
            props -> props.mapColor(MapColor.COLOR_LIGHT_GRAY)
                    .sound(SoundType.GLASS)
                    .instabreak()
                    .noOcclusion()
                    .isSuffocating((state, level, pos) -> false)
                    .isViewBlocking((state, level, pos) -> false)
    );

    /**
     * Emits light 7 only while POWERED is true, so toggling that property also toggles its glow.
     */
    public static final DeferredBlock<RemoteRedstoneBlock> REMOTE_REDSTONE_BLOCK = BLOCKS.registerBlock(
            "remote_redstone_block",
            RemoteRedstoneBlock::new,
            props -> props.mapColor(MapColor.FIRE)
                    .sound(SoundType.METAL)
                    .strength(1.0f, 6.0f)
                    .lightLevel(state -> state.getValue(RemoteRedstoneBlock.POWERED) ? 7 : 0)
    );

    private ModBlocks() {
    }

    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
    }
}
