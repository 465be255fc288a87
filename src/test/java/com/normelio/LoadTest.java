/*
 * Checks that starting the mod host registers the mod's blocks, items, data component, block
 * entities, creative tab contents and network payloads, and that the first server start fills the
 * team slot pool and writes the server config file. Both tests only read state that `HostTest` has
 * already set up, through its `run` and `world` helpers.
 */
package com.normelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Jobs 1, 2 and 16: what loading the mod registers, the slot pool, and the config file. */
class LoadTest extends HostTest {

    @Test
    void registriesHoldTheModsEntries() {
        assertTrue(BuiltInRegistries.BLOCK.keySet().containsAll(ids("ritual_altar", "ghost_block", "remote_redstone_block")));
        assertTrue(BuiltInRegistries.ITEM.keySet().containsAll(ids("ritual_altar", "ghost_block", "remote_redstone_block",
                "lesser_totem", "greater_totem", "ascendant_totem", "remote_activator")));
        assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.keySet().contains(NormeLio.id("remote_link")));
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.keySet().containsAll(ids("ritual_altar", "remote_redstone_block")));
        // The tab's display items must come out in exactly this order, so reordering the tab's
        // entries breaks this assertion even if nothing goes missing.
        assertEquals(java.util.List.of("ritual_altar", "lesser_totem", "greater_totem", "ascendant_totem", "ghost_block",
                        "remote_redstone_block", "remote_activator"),
                BuiltInRegistries.CREATIVE_MODE_TAB.getOptional(NormeLio.id("normelio")).orElseThrow().getDisplayItems()
                        .stream().map(ItemStack::getItem).map(i -> i.id().getPath()).toList());
        // Counts every payload registration whose version is "3", so exactly nine must carry that
        // version; adding a payload or changing the version string changes the count.
        assertEquals(9, net.neoforged.neoforge.network.registration.NetworkRegistry.PAYLOADS.values().stream()
                .filter(r -> r.version().equals("3")).count());
    }

    @Test
    void serverStartFillsTheSlotPoolAndWritesTheConfig() throws Exception {
        final String list = run("/normelio list");
        assertTrue(list.contains("Red: unclaimed") && list.contains("Dark Red: unclaimed") && list.contains("Gold: unclaimed"), list);
        // Exactly three slot lines read unclaimed, which matches the `maxTeams = 3` written to the
        // config below.
        assertEquals(3, list.lines().filter(l -> l.contains("unclaimed")).count());
        final String config = Files.readString(world.resolve("serverconfig/normelio-server.toml"));
        // "Range: 1 ~ 14" is the bound the config file records for maxTeams, so the slot count can
        // be raised at most to 14.
        assertTrue(config.contains("maxTeams = 3") && config.contains("Range: 1 ~ 14"), config);
    }

    /**
     * Turns bare paths into the mod's namespaced ids through `NormeLio.id`, so the registry key
     * sets can be checked with `containsAll`.
     */
    private static java.util.List<Identifier> ids(final String... paths) {
        return java.util.Arrays.stream(paths).map(NormeLio::id).toList();
    }
}
