/*
 * Client-side checks covering three areas. A joining player receives the team data, including
 * names refreshed on join. Team members get coloured names and name tags. The ability timer and
 * card reveal HUD layers follow the server's state. Everything is driven through console lines and
 * checked against the printed screen output.
 */
package com.normelio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normelio.team.JokerAbility;
import com.normelio.team.TeamData;
import com.normelio.team.TeamManager;

import java.util.UUID;

import org.junit.jupiter.api.Test;

/** Jobs 3, 10 and 17: what a joining player's client gets, team-coloured names, and the HUD layers. */
class HudAndNamesTest extends ServerSideTest {

    @Test
    void joinSyncsTeamsRefreshesTheNameAndQuitDropsThePunch() {
        run("join Ann", "client Ann", "/normelio addmember Gold Ann", "/normelio setcard Gold joker max");
        TeamManager.pickJokerAbility(p("Ann"), JokerAbility.ONE_INCH_PUNCH);
        // Arming the punch gives the quit below some state to drop.
        assertTrue(run("key V").contains("[Ann] action bar: Punch armed"));
        final UUID ann = p("Ann").getUUID();
        run("quit Ann");
        // Ann is renamed while offline, so the team holds an old name for the next player who
        // joins to see.
        TeamData.get(host.server()).teamOf(ann).orElseThrow().refreshName(ann, "Annie");

        String out = run("join Cid", "client Cid", "key G", "screen", "close");
        assertTrue(out.contains("text \"Gold\"") && out.contains("text \"Manager: Annie\""), out);
        // When Ann rejoins, the team's stored name is refreshed to her current one.
        out = run("tick 1200", "join Ann", "key G", "screen", "close");
        assertTrue(out.contains("text \"Manager: Ann\"") && !out.contains("Annie"), out);
        out = run("client Ann", "key V");
        // Pressing V again arms the punch with no "already armed" reply, which shows the logout
        // cleared the old state.
        assertTrue(out.contains("[Ann] action bar: Punch armed") && !out.contains("already armed"), out);
    }

    @Test
    void membersNamesAndNameTagsTakeTheTeamColour() {
        run("join Ned", "join Ola", "client Ola", "/normelio addmember Red Ned");
        String out = run("Ned info", "Ola info", "screen");
        // A member gets the team colour #FF5555 on both display and tab-list names, while Ola, on
        // no team, keeps the defaults.
        assertTrue(out.contains("display name: Ned #FF5555, tab-list name: Ned #FF5555")
                && out.contains("display name: Ola null, tab-list name: (default)") && out.contains("name tag Ned: \"Ned\" #FF5555"), out);
        out = run("/normelio kick Ned", "Ned info", "screen");
        // After the kick the colour is removed and the name tag has no colour.
        assertTrue(out.contains("display name: Ned null, tab-list name: (default)") && out.contains("name tag Ned: \"Ned\"\n"), out);
    }

    @Test
    void abilityTimerAndCardRevealFollowTheState() {
        run("/normelio maxteams 14", "join Dia", "client Dia", "/normelio addmember Aqua Dia",
                "/normelio setcard Aqua diamonds max");
        assertTrue(run("screen").contains("text \"Ready\""));
        // The Diamonds buff lasts 10 seconds and is shown in green while it runs.
        assertTrue(run("key V", "screen").contains("text \"10s\" 37,175 #FF55FF55"));
        // After 200 ticks (10 seconds) the buff is over and 20s of cooldown remain, shown in grey.
        assertTrue(run("tick 200", "screen").contains("text \"20s\" 37,175 #FF9A9AAE"));
        // 400 more ticks make 600 in all, 30 seconds, and the ability is ready again.
        assertTrue(run("tick 400", "screen").contains("text \"Ready\""));

        // Setting hearts with no level gives Level 0, so the lesser totem raises the card to Level
        // I, and the reveal replaces the ability timer.
        String out = run("Dia give normelio:lesser_totem", "/normelio setcard Aqua hearts", "Dia use", "tick 39", "screen");
        assertTrue(out.contains("hud normelio:ability_timer: nothing") && out.contains("text \"Upgraded to Level I\""), out);
        // The reveal is shown for 40 ticks in total.
        assertTrue(run("tick 1", "screen").contains("hud normelio:card_reveal: nothing"));
    }
}
