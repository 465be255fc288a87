/*
 * Drives the team menu through a client by screen-pixel clicks, typing, scrolling and key G, and
 * checks the chat lines and screen contents that come back. One long scenario covers claiming,
 * requests, accepting and denying, removing a member, renaming, leaving and disbanding. A second
 * covers the card and crafts tabs. Click positions match the layout reported by "screen", so a
 * layout change moves where these clicks land.
 */
package com.normelio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 4: the team menu (key G) driven by clicks alone; every action reaches the server as a payload. */
class TeamMenuTest extends HostTest {

    @Test
    void teamsTabDirectoryAndManageView() {
        run("join Alice", "join Bob", "join Cid", "client Alice", "key G");
        // The first click claims Red. The second opens Red's manage view, whose team name, button
        // and member row the assertions check by position.
        String out = run("click 400 180", "click 200 130", "screen", "close");
        assertTrue(out.contains("[Alice] chat: You claimed Red.") && out.contains("text \"Red\" 164,126")
                && out.contains("button \"Manage\" 394,126") && out.contains("text \"Alice\" 171,149")
                && out.contains("text \"Online\" 288,149"), out);

        // Three clicks on Bob's row action request, withdraw, then request again. The output holds
        // the withdraw message, and the final button is "Cancel".
        out = run("client Bob", "key G", "click 400 130", "click 400 130", "click 400 130", "screen");
        assertTrue(out.contains("[Bob] chat: You withdrew your request to join Red.")
                && out.contains("button \"Cancel\" 394,126"), out);
        run("client Cid", "key G", "click 400 130", "client Alice", "key G", "click 400 130");
        // From the join requests view, Alice's clicks accept Bob and deny Cid.
        out = run("screen", "click 400 180", "click 450 200");
        assertTrue(out.contains("text \"Join requests\"") && out.contains("text \"Cid\" 159,199")
                && out.contains("[Bob] chat: Bob joined Red.") && out.contains("[Cid] chat: Your request to join Red was denied."), out);

        // Another player's change reaches the open menu when the next tick rebuilds it.
        out = run("/normelio addmember Red Cid", "screen");
        assertFalse(out.contains("text \"Cid\""), out);
        // After the tick, Cid's row sits at y 184, and the click at 450 185 removes him.
        out = run("tick 1", "screen", "click 450 185");
        assertTrue(out.contains("text \"Cid\" 159,184") && out.contains("[Cid] chat: You were removed from Red."), out);

        // Each \b in the typed text deletes one character. "Red" → "R" is too short, then "RED"
        // matches the own name, "Gold" matches another team, and "Reds" is accepted.
        rename("\\b\\b", "Names are 2 to 24 characters long");
        rename("ED", "That is already your team's name");
        rename("\\b\\b\\bGold", "Another team has that name");
        out = run("type \\b\\b\\b\\bReds", "click 440 260");
        assertTrue(out.contains("[Bob] chat: Red is now called Reds."), out);

        // Leave needs two clicks on the same button. Going to the slots view and back resets it,
        // so the next single click shows the confirm button again without leaving.
        out = run("click 320 280", "screen", "click 160 280", "screen", "click 400 130", "click 320 280");
        assertTrue(out.contains("button \"Click to confirm\" 310,274") && out.contains("text \"Team slots\"")
                && !out.contains("You left"), out);
        assertTrue(run("click 320 280").contains("[Alice] chat: You left Reds."));
        // With Alice gone, Bob's view offers disband, which also waits for a confirming second
        // click.
        out = run("client Bob", "key G", "click 400 130", "click 440 280", "screen");
        assertTrue(out.contains("button \"Click to confirm\" 398,274") && !out.contains("disbanded"), out);
        assertTrue(run("click 440 280").contains("[Bob] chat: Reds has been disbanded."));
    }

    /** Edits the rename field and expects the Rename button disabled with that reason. */
    private static void rename(final String typed, final String reason) {
        // The rename field is clicked and typed into; its text is not cleared, so each call edits
        // what the previous one left.
        final String out = run("click 200 260", "type " + typed, "screen");
        assertTrue(out.contains("button \"Rename\" 430,252 62x18 inactive tooltip \"" + reason + "\""), out);
    }

    @Test
    void cardAndCraftsTabs() {
        run("join Dan", "client Dan", "/normelio addmember Gold Dan", "/normelio setcard Gold diamonds one", "key G");
        // The card tab starts scrolled to the top, so the cooldown line is out of view until the
        // scroll below.
        String out = run("click 300 90", "screen");
        assertTrue(out.contains("text \"Current: Level I\"") && out.contains("text \"Level I (unlocked)\"")
                && out.contains("text \"Level II (locked)\"") && !out.contains("Cooldown: 30 seconds"), out);
        assertTrue(run("scroll -30", "screen").contains("text \"Cooldown: 30 seconds\""));

        // Choosing a Joker ability also takes two clicks: the first only asks for confirmation.
        out = run("/normelio setcard Gold joker max", "scroll -30", "click 170 275", "screen");
        assertTrue(out.contains("text \"Click again to confirm\"") && !out.contains("You chose"), out);
        out = run("click 170 275", "screen");
        assertTrue(out.contains("[Dan] chat: You chose One Inch Punch.") && out.contains("text \"(chosen)\""), out);

        // The recipe texts come from the screen dump, taken before the release command runs.
        out = run("click 380 90", "screen", "scroll -1", "scroll -1", "screen", "/normelio release Gold");
        for (final String recipe : new String[] {"Ritual Altar", "Lesser Totem", "Greater Totem", "Ascendant Totem"}) {
            assertTrue(out.contains("text \"" + recipe + "\""), out);
        }
    }
}
