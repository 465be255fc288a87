/*
 * Tests the team ability on a running server by feeding console lines and checking the printed
 * output and the players' state. It covers the refusal messages, the Hearts and Diamonds buffs
 * with their cooldown, the Spades burst on nearby non-teammates and blocks, and the three Joker
 * picks.
 */
package com.normelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normelio.team.JokerAbility;
import com.normelio.team.TeamManager;

import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

/** Job 6: the team ability (key V) on the server. */
class AbilityTest extends ServerSideTest {

    @Test
    void refusalsOnTheActionBar() {
        // Raising the team count to 14 makes names such as Gray valid; with a smaller count some
        // names do not exist.
        run("join Rex", "/normelio maxteams 14");
        assertTrue(use("Rex").contains("[Rex] action bar: You are not on a team."));
        run("/normelio addmember Gray Rex", "/normelio setcard Gray hearts two");
        // Each setup step clears one refusal and exposes the next: no team, a card below max, a
        // suit with no ability, then a Joker with no pick.
        assertTrue(use("Rex").contains("[Rex] action bar: Your ♥ Hearts card must be at max level"));
        run("/normelio setcard Gray clubs max");
        assertTrue(use("Rex").contains("[Rex] action bar: Clubs has no ability to use"));
        run("/normelio setcard Gray joker max");
        assertTrue(use("Rex").contains("[Rex] action bar: Choose a Joker ability in the team menu first."));
    }

    @Test
    void heartsAndDiamonds() {
        run("join Hana", "/normelio addmember Red Hana", "/normelio setcard Red hearts max", "tick 1200");
        assertTrue(use("Hana").contains("Extra hearts and Regeneration for 40 seconds!"));
        run("tick 1");
        // A max health of 30 is 10 points, or five hearts, above the default of 20.
        assertEquals(30.0F, p("Hana").getMaxHealth());
        assertTrue(p("Hana").getHealth() >= 26.0F);
        assertNotNull(p("Hana").getEffect(MobEffects.REGENERATION));
        // A second use straight away is refused because of the cooldown.
        assertTrue(use("Hana").contains("[Hana] action bar: Ability ready in 120 seconds."));

        run("/normelio maxteams 14", "join Dia", "/normelio addmember Green Dia", "/normelio setcard Green diamonds max");
        assertTrue(use("Dia").contains("Hardened like diamond for 10 seconds!"));
        // Amplifiers start at zero, so 3 is Slowness IV and 2 is Resistance III.
        assertEquals(3, p("Dia").getEffect(MobEffects.SLOWNESS).getAmplifier());
        assertEquals(2, p("Dia").getEffect(MobEffects.RESISTANCE).getAmplifier());
    }

    @Test
    void spadesBurst() {
        // Sam and Sue are teammates on Gold and Odd is on no team; the zombie is 2 blocks east of
        // Sam, Odd is 2 blocks south, one cobweb is next to Sam and another is 20 blocks away.
        run("join Sam", "join Sue", "join Odd", "/normelio addmember Gold Sam", "/normelio addmember Gold Sue",
                "/normelio setcard Gold spades max", "Sam tp 100 64 0", "Sue tp 98 64 0", "Odd tp 100 64 2",
                "spawn minecraft:zombie 102 64 0", "setblock 101 65 1 minecraft:cobweb",
                "setblock 120 64 0 minecraft:cobweb");
        assertTrue(use("Sam").contains("[Sam] action bar: Wind burst!"));
        // The user is launched upward with a vertical speed of exactly 1.4.
        assertEquals(1.4, p("Sam").getDeltaMovement().y, 1e-6);
        // Targets are pushed away from Sam: the zombie east (+x) and Odd south (+z).
        assertTrue(mob("minecraft:zombie").getDeltaMovement().x > 0 && p("Odd").getDeltaMovement().z > 0);
        assertNotNull(mob("minecraft:zombie").getEffect(MobEffects.SLOWNESS));
        assertNotNull(p("Odd").getEffect(MobEffects.SLOWNESS));
        // Sue, a teammate 2 blocks west, is neither moved nor slowed.
        assertEquals(0.0, p("Sue").getDeltaMovement().length());
        assertNull(p("Sue").getEffect(MobEffects.SLOWNESS));
        // The nearby cobweb is broken and the one 20 blocks away stays, so the burst has a limited
        // reach.
        assertTrue(run("block 101 65 1").contains("minecraft:air"));
        assertTrue(run("block 120 64 0").contains("minecraft:cobweb"));
    }

    @Test
    void jokerPicks() {
        // Three Aqua members each pick a different Joker ability before using it.
        run("/normelio maxteams 14", "join Gus", "join Rob", "join Pam", "/normelio addmember Aqua Gus",
                "/normelio addmember Aqua Rob", "/normelio addmember Aqua Pam", "/normelio setcard Aqua joker max");
        TeamManager.pickJokerAbility(p("Gus"), JokerAbility.GHOST_BLOCKS);
        TeamManager.pickJokerAbility(p("Rob"), JokerAbility.REMOTE_REDSTONE);
        TeamManager.pickJokerAbility(p("Pam"), JokerAbility.ONE_INCH_PUNCH);
        use("Gus");
        // The Ghost Blocks ability fills hotbar slot 0 with a stack of 64 ghost blocks.
        assertEquals(64, p("Gus").getInventory().getItem(0).getCount());
        assertEquals("ghost_block", p("Gus").getInventory().getItem(0).getItem().id().getPath());

        // Remote Redstone: block + activator; a second use tears the old system down.
        assertTrue(use("Rob").contains("You received a remote redstone block and its activator."));
        // Using it again at once only shows the cooldown; the teardown is checked after the 2400
        // ticks below.
        assertTrue(use("Rob").contains("[Rob] action bar: Ability ready in 120 seconds."));
        // Rob places the block from slot 0 against the top of 50 63 50, so it lands at 50 64 50.
        run("Rob tp 50 64 50", "Rob hold 0", "Rob use 50 63 50");
        assertTrue(run("block 50 64 50").contains("normelio:remote_redstone_block"));
        run("tick 2400");
        assertTrue(use("Rob").contains("Your old remote system was removed."));
        assertTrue(run("block 50 64 50").contains("minecraft:air"));

        // One Inch Punch: a bare-handed hit flies far; holding an item wastes it.
        run("Pam tp 0 64 -10", "spawn minecraft:pig 0 64 -7", "spawn minecraft:cow 0 64 -13",
                "Pam attack minecraft:cow");
        // Baseline: the cow's horizontal speed after a plain hit, taken before the punch is armed.
        final double normal = mob("minecraft:cow").getDeltaMovement().horizontalDistance();
        use("Pam");
        assertTrue(run("Pam attack minecraft:pig").contains("One Inch Punch!"));
        // The punched pig has to move more than 1.0 faster than the baseline.
        assertTrue(mob("minecraft:pig").getDeltaMovement().horizontalDistance() > normal + 1.0);
        // Holding bread in slot 0 means the next hit is not bare-handed.
        run("tick 1200", "Pam give minecraft:bread", "Pam hold 0");
        use("Pam");
        assertTrue(run("Pam attack minecraft:pig").contains("Punch wasted: you were holding an item."));
    }
}
