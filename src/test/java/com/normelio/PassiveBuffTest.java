/*
 * Checks that each passive card buff (Hearts, Diamonds, Clubs and Spades) stays off until a player
 * has been on a team for the join warm-up, then applies at the level the card holds. It also
 * checks that lowering or changing the card takes the buff away again. The tests drive the server
 * through command lines given to `run`, then read players and mobs through the `ServerSideTest`
 * lookups. The helper `hit` measures damage by spawning a fresh mob for each swing.
 */
package com.normelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.Test;

/** Job 8: the passive card buffs after the join warm-up, and their removal. */
class PassiveBuffTest extends ServerSideTest {
    /**
     * Static and never reset, so every call to `hit` in any test gets a new mob name, and `mob`
     * cannot find a target that was already hurt.
     */
    private static int mobs;

    /** Health a fresh mob loses to one hit by the player. */
    static float hit(final String who, final String extra) {
        final String m = "mob" + mobs++;
        run("spawn " + m + " 300 64 3", who + " attack " + m + extra);
        // Assumes the spawned mob starts at 20 health, so the result is the damage of the single
        // attack.
        return 20.0F - mob(m).getHealth();
    }

    @Test
    void heartsHealthAndSaturation() {
        // After 1199 ticks the buff is still off; two more ticks bring the total to 1201, and max
        // health goes 20 → 22. This puts the warm-up boundary between 1199 and 1201 ticks.
        run("join Hal", "/normelio addmember Red Hal", "/normelio setcard Red hearts one", "tick 1199");
        assertEquals(20.0F, p("Hal").getMaxHealth());
        run("tick 2");
        assertEquals(22.0F, p("Hal").getMaxHealth());
        run("/normelio setcard Red hearts two", "tick 1");
        assertEquals(24.0F, p("Hal").getMaxHealth());
        // Hearts II gives more saturation from bread than the no-bonus case below.
        assertTrue(run("Hal eat minecraft:bread").contains("saturation 15.0"));
        run("/normelio setcard Red clubs two", "tick 1");
        assertEquals(20.0F, p("Hal").getMaxHealth());
        assertTrue(run("Hal eat minecraft:bread").contains("saturation 20.0")); // 15 + 6, capped, no bonus
    }

    @Test
    void diamondsHasteFortuneAndSpeed() {
        // Raises the slot cap to the config maximum of 14, so that teams beyond the default three,
        // such as Aqua and Blue, can be used.
        run("/normelio maxteams 14", "join Dan", "/normelio addmember Gold Dan", "/normelio setcard Gold diamonds two",
                "Dan give minecraft:diamond_pickaxe", "Dan hold 0", "tick 1201");
        assertNotNull(p("Dan").getEffect(MobEffects.HASTE));
        final StringBuilder drops = new StringBuilder();
        // Extra drops from Fortune are random, so 30 breaks give enough chances to see a
        // two-diamond drop at least once.
        for (int i = 0; i < 30; i++) {
            drops.append(run("setblock 9 64 9 minecraft:diamond_ore", "Dan break 9 64 9"));
        }
        assertTrue(drops.toString().contains("drops: 2 minecraft:diamond"), drops.toString());
        p("Dan").getMainHandItem().enchant(host.server().registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(Enchantments.SILK_TOUCH), 1);
        // With Silk Touch added, the ore drops as itself, so the Fortune-style bonus does not
        // override it.
        assertTrue(run("setblock 9 64 9 minecraft:diamond_ore", "Dan break 9 64 9").contains("drops: 1 minecraft:diamond_ore"));

        run("Dan wear minecraft:diamond_helmet", "Dan wear minecraft:diamond_chestplate",
                "Dan wear minecraft:diamond_leggings", "Dan wear minecraft:diamond_boots", "tick 1");
        assertNotNull(p("Dan").getEffect(MobEffects.SPEED));
        run("/normelio setcard Gold diamonds one", "tick 1");
        assertNull(p("Dan").getEffect(MobEffects.SPEED));
        p("Dan").addEffect(new MobEffectInstance(MobEffects.SPEED, 3600, 0, false, true)); // a potion of Swiftness
        run("/normelio setcard Gold diamonds two", "tick 1", "/normelio setcard Gold diamonds one", "tick 1");
        // The potion was added with 3600 ticks, and two ticks later it reads 3598. The card going
        // up and down neither replaced the potion's Speed nor removed it.
        assertEquals(3598, p("Dan").getEffect(MobEffects.SPEED).getDuration()); // the potion's Speed stays
        run("/normelio setcard Gold spades max", "tick 1");
        assertNull(p("Dan").getEffect(MobEffects.HASTE));
    }

    @Test
    void clubsWeaponsAndMaceSpeed() {
        run("/normelio maxteams 14", "join Cal", "Cal tp 300 64 0", "Cal give minecraft:diamond_axe",
                "Cal give minecraft:mace", "Cal hold 0");
        // Baseline damage with the axe before any card, against which the Clubs bonuses (+2 at I,
        // +3 at max) are measured.
        final float axe = hit("Cal", "");
        run("/normelio addmember Aqua Cal", "/normelio setcard Aqua clubs one", "tick 1200");
        assertEquals(axe + 2.0F, hit("Cal", ""));
        run("/normelio setcard Aqua clubs max");
        assertEquals(axe + 3.0F, hit("Cal", ""));
        run("Cal hold 1");
        final float smash = hit("Cal", " fall 3");
        assertEquals(smash + 3.0F, hit("Cal", ""));  // a normal mace hit is topped up, a smash hit is not
        run("tick 1");
        // Attack speed is read with the mace in hand (slot 1): 4.4 at Clubs max and 4.0 at Clubs
        // I.
        assertEquals(4.4, p("Cal").getAttribute(Attributes.ATTACK_SPEED).getValue(), 1e-6);
        run("/normelio setcard Aqua clubs one", "tick 1");
        assertEquals(4.0, p("Cal").getAttribute(Attributes.ATTACK_SPEED).getValue(), 1e-6);
        assertEquals(smash + 2.0F, hit("Cal", " fall 3"));
    }

    @Test
    void spadesFallAndExplosions() {
        run("/normelio maxteams 14", "join Spa", "Spa tp 500 64 0", "/normelio addmember Blue Spa",
                "/normelio setcard Blue spades one", "tick 1200");
        assertTrue(run("Spa fall 10").contains("health 20.0 -> 20.0"));
        assertTrue(run("explode 500 64 0 1").contains("the blast hits Spa: health 20.0 -> 12"));
        run("/normelio setcard Blue spades two");
        assertTrue(run("explode 500 64 0 1").contains("health 12.8 -> 12.8"));
        run("/normelio setcard Blue hearts one");
        // With Hearts instead of Spades, the same fall costs 7 health (12.8 → 5.8), which is
        // vanilla fall damage for 10 blocks minus the 3 free blocks.
        assertTrue(run("Spa fall 10").contains("health 12.8 -> 5.8"));
    }
}
