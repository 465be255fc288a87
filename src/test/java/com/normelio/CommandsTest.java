/*
 * Runs the operator commands through the console on a server with three players, where only Alice
 * is an operator. It checks each reply and chat broadcast, the argument range errors and the tab
 * suggestions. It also checks that a non-operator is not offered the command.
 */
package com.normelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normelio.config.NormeLioConfig;

import org.junit.jupiter.api.Test;

/** Job 7: the operators' /normelio commands, their errors and suggestions. */
class CommandsTest extends HostTest {

    @Test
    void adminCommands() {
        run("join Alice op", "join Bob", "join Carol");
        // The number of team slots follows maxteams, so 5 here means five teams are listed as
        // unclaimed.
        has(run("/normelio maxteams 5"), "Max teams set to 5; there are now 5 team slots.");
        assertEquals(5, NormeLioConfig.maxTeams());
        // Values outside 1 to 14 are rejected by the argument parser, and the count stays at 5.
        has(run("/normelio maxteams 15"), "Integer must not be more than 14, found 15");
        has(run("/normelio maxteams 0"), "Integer must not be less than 1, found 0");
        assertEquals(5, run("/normelio list").lines().filter(l -> l.endsWith(": unclaimed")).count());

        has(run("/normelio addmember Red Alice"), "[console] Added Alice to Red.");
        // Team names match regardless of case; Alice, already on Red, sees Bob join.
        has(run("/normelio addmember red Bob"), "[Alice] chat: Bob joined Red.");
        // A player who is already on a team cannot be added to another one.
        has(run("/normelio addmember Gold Bob"), "Could not add Bob: they are already on a team or the team is full.");
        has(run("/normelio addmember Blue Carol"), "No team named Blue.");
        has(run("/normelio setcard Red hearts two"), "[Bob] chat: An operator set Red's card to ♥ Hearts, Level II.");
        // A two-word name needs quotes; when the level is left out, it defaults to Level 0.
        has(run("/normelio setcard \"Dark Red\" clubs"), "Set Dark Red's card to ♣ Clubs, Level 0.");
        has(run("/normelio setcard Red spade max"), "Unknown suit spade. Use one of: none, hearts, clubs, diamonds, spades, joker");
        // Joker has no Level I.
        has(run("/normelio setcard Red joker one"), "★ Joker cannot be at Level I.");
        has(run("/normelio setmanager Red Bob"), "[Alice] chat: Red is now managed by Bob.");
        has(run("/normelio setmanager Red Carol"), "Carol is not a member of that team.");
        has(run("/normelio list"), "[console] Red: 2/4 members, ♥ Hearts, Level II");
        has(run("/normelio kick Bob"), "[Bob] chat: You were removed from Red.");
        has(run("/normelio kick Bob"), "Bob is not on a team.");
        has(run("/normelio release Red"), "Released Red.");
        has(run("/normelio list"), "[console] Red: unclaimed");

        has(run("suggest /normelio "), "suggestions: maxteams, setcard, kick, addmember, setmanager, release, list");
        // Suggestions list the five teams, with Dark Red quoted because of the space.
        has(run("suggest /normelio setcard "), "suggestions: Red, \"Dark Red\", Gold, Yellow, Green");
        has(run("suggest /normelio addmember "), "suggestions: Red, \"Dark Red\", Gold, Yellow, Green");
        // A partly typed quoted name narrows the suggestions to matching names; the trailing
        // newline checks that nothing follows.
        has(run("suggest /normelio setcard \"d"), "suggestions: \"Dark Red\"\n");
        has(run("suggest /normelio setcard Red "), "suggestions: none, hearts, clubs, diamonds, spades, joker");
        has(run("suggest /normelio setcard Red hearts "), "suggestions: none, one, two, max");

        // Bob is not an operator, so the command is reported as unknown rather than refused, and
        // the maximum stays at 5.
        has(run("Bob /normelio maxteams 3"), "[Bob] chat: Unknown or incomplete command: normelio maxteams 3 (#FF5555)");
        assertEquals(5, NormeLioConfig.maxTeams());
    }

    /**
     * Asserts that text appears in out and prints all of out when it fails.
     */
    private static void has(final String out, final String text) {
        assertTrue(out.contains(text), out);
    }
}
