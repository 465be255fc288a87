/*
 * Two server tests. In the first, a ghost block placed by a team member is solid and visible only
 * for that team, while one placed by a teamless player is solid and visible for everyone. In the
 * second, the remote activator binds to its owner's block and switches it on and off. It refuses a
 * copy held by another player, unbinds once the block is gone and is not kept after death.
 */
package com.normelio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normelio.team.JokerAbility;
import com.normelio.team.TeamManager;

import org.junit.jupiter.api.Test;

/** Jobs 13 and 14: ghost blocks solid for their team only, and the remote redstone block with its activator. */
class GhostAndRemoteTest extends ServerSideTest {

    @Test
    void ghostBlockIsSolidForItsTeamOnly() {
        // Ann (on Red) and Cid (on no team) each place a ghost block.
        run("join Ann", "join Ben", "join Cid", "/normelio addmember Red Ann", "/normelio addmember Red Ben",
                "Ann give normelio:ghost_block", "Ann hold 0", "Ann use 10 63 10",
                "Cid give normelio:ghost_block", "Cid hold 0", "Cid use 12 63 10");
        String out = run("client Ann", "block 10 64 10");
        // Ann's block is bound to Red, so it is solid for Ann and her teammate Ben but not for
        // Cid.
        assertTrue(out.contains("bound=true") && out.contains("solid for Ann: true") && out.contains("solid for Ben: true")
                && out.contains("solid for Cid: false") && out.contains("render shape on the client of Ann: MODEL"), out);
        // Cid's client does not render Ann's bound block.
        assertTrue(run("client Cid", "block 10 64 10").contains("render shape on the client of Cid: INVISIBLE"));
        out = run("block 12 64 10");
        // Cid's block is unbound, so it is solid and visible for everyone.
        assertTrue(out.contains("bound=false") && out.contains("solid for Ann: true") && out.contains("solid for Cid: true")
                && out.contains("render shape on the client of Cid: MODEL"), out);
    }

    @Test
    void activatorTogglesItsOwnersBlock() {
        // Eve stays on no team; Rob's team has a Joker card at max.
        run("/normelio maxteams 14", "join Rob", "join Eve", "/normelio addmember Aqua Rob", "/normelio setcard Aqua joker max");
        TeamManager.pickJokerAbility(p("Rob"), JokerAbility.REMOTE_REDSTONE);
        use("Rob");
        // Placing the remote block from slot 0 binds the activator to it.
        assertTrue(run("Rob hold 0", "Rob use 20 63 20").contains("[Rob] action bar: Remote activator bound to this block."));
        String out = run("Rob hold 1", "Rob use", "block 20 64 20", "Rob info");
        // When on, the block is powered with signal 15, and the activator shows its target.
        assertTrue(out.contains("[Rob] action bar: Remote block: on") && out.contains("[powered=true]")
                && out.contains("signal 15") && out.contains("Target: 20, 64, 20"), out);
        out = run("Rob use", "block 20 64 20");
        assertTrue(out.contains("Remote block: off") && out.contains("[powered=false]") && out.contains("signal 0"), out);

        // Eve gets a copy of Rob's activator, which the owner check refuses.
        p("Eve").getInventory().setItem(0, p("Rob").getMainHandItem().copy());
        out = run("Eve hold 0", "Eve use", "block 20 64 20");
        assertTrue(out.contains("[Eve] action bar: This is not yours.") && out.contains("[powered=false]"), out);

        run("setblock 20 64 20 minecraft:air");
        // Once the block is removed, the next use unbinds the activator.
        assertTrue(run("Rob use").contains("The remote block is gone. The activator has been unbound."));
        assertTrue(run("Rob info").contains("No block placed"));
        run("Rob die");
        // After death the activator is no longer in Rob's inventory.
        assertFalse(run("Rob info").contains("remote_activator"));
    }
}
