/*
 * Tests the ritual altar from start to end. Alice places it for team Red, and it stays at 0% while
 * Bob is out of range. It starts once he comes within 5 blocks and reports 50% halfway. When it
 * completes, the altar removes itself and the team's card and Joker pick are cleared.
 */
package com.normelio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normelio.team.JokerAbility;
import com.normelio.team.TeamData;
import com.normelio.team.TeamManager;

import org.junit.jupiter.api.Test;

/** Job 11: the ritual altar binds, freezes while a member is away, runs with the team, and completes. */
class AltarTest extends ServerSideTest {

    @Test
    void ritualRunsOnlyWithTheWholeTeamAndRerollsTheCard() {
        // Alice places the altar from slot 0 on top of 0 63 0, so it sits at 0 64 0, while Bob is
        // 100 blocks away; she then switches to slot 1 so the later clicks count as empty-handed.
        run("join Alice", "join Bob", "/normelio addmember Red Alice", "/normelio addmember Red Bob",
                "/normelio setcard Red joker max", "Alice give normelio:ritual_altar", "Alice hold 0",
                "Bob tp 100 64 0", "Alice use 0 63 0", "Alice hold 1");
        // Bob gets a Joker pick so the end of the test can check that the ritual cleared it.
        TeamManager.pickJokerAbility(p("Bob"), JokerAbility.ONE_INCH_PUNCH);
        // After 40 ticks with a member missing, progress must still be 0.
        String out = run("tick 40", "Alice use 0 64 0", "block 0 64 0");
        assertTrue(out.contains("[Alice] chat: This altar is bound to Red. Ritual progress: 0%"), out);
        assertTrue(out.contains("[Alice] chat: Missing: Bob (everyone must be within 5 blocks)"), out);
        assertTrue(out.contains("[active=false]") && out.contains("\"progress\":0"), out);

        run("Bob tp 3 64 0");
        // One tick with Bob 3 blocks away starts the ritual: ACTIVE turns on and progress becomes
        // 1.
        out = run("tick 1", "block 0 64 0");
        assertTrue(out.contains("[Bob] title: The Ritual Begins") && out.contains("[Alice] sound: minecraft:entity.ender_dragon.growl"), out);
        assertTrue(out.contains("[active=true]") && out.contains("\"progress\":1,"), out);
        // 1 + 599 = 600 ticks gives 50%, so a full ritual takes 1200 ticks.
        out = run("tick 599", "Alice use 0 64 0");
        assertTrue(out.contains("[Bob] action bar: Ritual: 50%") && out.contains("Ritual progress: 50%")
                && out.contains("The whole team is here."), out);

        // 600 + 599 = 1199 ticks is one short; the next tick completes the ritual.
        out = run("tick 599");
        assertFalse(out.contains("ritual is complete"), out);
        out = run("tick 1", "screen");
        assertTrue(out.contains("[Alice] chat: The ritual is complete! Red drew ") && out.contains("[Bob] chat: The ritual is complete!"), out);
        assertTrue(out.contains("[Bob] sound: minecraft:ui.toast.challenge_complete") && out.contains("blit normelio:textures/gui/card/"), out);
        assertTrue(run("block 0 64 0").contains("minecraft:air"));
        // Red keeps both members after the ritual.
        assertTrue(run("/normelio list").contains("Red: 2/4 members"));
        assertFalse(TeamData.get(host.server()).hasJokerPick(p("Bob").getUUID()));
    }
}
