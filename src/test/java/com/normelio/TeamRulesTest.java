/*
 * Checks the team rules by sending the same payloads the menu would send, as if from a given
 * player, and checks the chat each player receives. Refusals are recognised by the red colour tag
 * after the message. The first test covers claims, join requests, manager and operator rights, the
 * member cap and name rules. The second covers the deserter lockout after leaving, being kicked, a
 * disband and a release. `MAX_MEMBERS` is changed in the middle of a test and set back, because
 * that config value outlives the test.
 */
package com.normelio;

import static com.normelio.network.payload.JoinRequestPayload.Action.CANCEL;
import static com.normelio.network.payload.JoinRequestPayload.Action.REQUEST;
import static com.normelio.network.payload.ManageMemberPayload.Action.ACCEPT_REQUEST;
import static com.normelio.network.payload.ManageMemberPayload.Action.DENY_REQUEST;
import static com.normelio.network.payload.ManageMemberPayload.Action.KICK;
import static com.normelio.network.payload.TeamActionPayload.Action.DISBAND;
import static com.normelio.network.payload.TeamActionPayload.Action.LEAVE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normelio.config.NormeLioConfig;
import com.normelio.network.payload.ClaimTeamPayload;
import com.normelio.network.payload.JoinRequestPayload;
import com.normelio.network.payload.ManageMemberPayload;
import com.normelio.network.payload.RenameTeamPayload;
import com.normelio.network.payload.TeamActionPayload;
import com.normelio.team.CardSuit;
import com.normelio.team.Team;
import com.normelio.team.TeamData;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

/** Job 5: the team rules, reached through the payloads the menu sends. */
class TeamRulesTest extends HostTest {

    @Test
    void claimRequestsManagerRightsCapAndNames() {
        // The "op" argument makes Olga an operator; she is not on any team.
        run("join Alice", "join Bob", "join Carol", "join Dave", "join Olga op");
        final UUID red = team("Red");
        final UUID darkRed = team("Dark Red");
        final String claim = send("Alice", new ClaimTeamPayload(red));
        // A claim deals a card that is never the Joker.
        assertTrue(claim.contains("[Alice] chat: You claimed Red. Your card is ") && !claim.contains("Joker"), claim);
        final Set<CardSuit> dealt = new HashSet<>();
        final RandomSource random = RandomSource.create(7);
        // Draws 200 times from seed 7 and requires that the set of suits drawn equals `CLAIMABLE`
        // exactly: every claimable suit turns up, and nothing else does.
        for (int i = 0; i < 200; i++) {
            dealt.add(CardSuit.drawForClaim(random));
        }
        assertEquals(Set.copyOf(CardSuit.CLAIMABLE), dealt);

        refused(send("Alice", new ClaimTeamPayload(darkRed)), "Alice", "You are already on a team.");
        refused(send("Bob", new ClaimTeamPayload(red)), "Bob", "That slot has already been claimed.");
        refused(send("Bob", request(darkRed)), "Bob", "Nobody has claimed that slot yet. Claim it instead.");
        final String asked = send("Bob", request(red));
        assertTrue(asked.contains("[Bob] chat: You asked to join Red.")
                && asked.contains("[Alice] chat: Bob asks to join Red."), asked);
        // A second request to the same team is refused while the first is still pending.
        refused(send("Bob", request(red)), "Bob", "You have already asked to join this team.");
        assertTrue(send("Bob", new JoinRequestPayload(red, CANCEL)).contains("You withdrew your request to join Red."));
        send("Bob", request(red));
        send("Carol", request(red));
        send("Dave", request(red));
        final String denied = send("Alice", manage("Dave", DENY_REQUEST));
        assertTrue(denied.contains("[Alice] chat: Request denied.")
                && denied.contains("[Dave] chat: Your request to join Red was denied."), denied);
        // Denying removed Dave's request, so a second denial finds nothing to remove.
        refused(send("Alice", manage("Dave", DENY_REQUEST)), "Alice", "There is no such join request.");
        assertTrue(send("Alice", manage("Bob", ACCEPT_REQUEST)).contains("[Bob] chat: Bob joined Red."));

        // A plain member may not manage; an operator outside the team may.
        refused(send("Bob", manage("Carol", ACCEPT_REQUEST)), "Bob", "Only the team's manager can do that.");
        refused(send("Bob", new RenameTeamPayload("Bobs")), "Bob", "Only the team's manager can do that.");
        // Red has Alice and Bob, so a cap of 2 makes it full. This refuses both an operator's
        // accept and a new request.
        NormeLioConfig.MAX_MEMBERS.set(2);
        refused(send("Olga", manage("Carol", ACCEPT_REQUEST)), "Olga", "That team is full.");
        refused(send("Dave", request(red)), "Dave", "That team is full.");
        // Put back to 4 so that Carol's accept works here and later tests see the usual cap.
        NormeLioConfig.MAX_MEMBERS.set(4);
        assertTrue(send("Olga", manage("Carol", ACCEPT_REQUEST)).contains("[Carol] chat: Carol joined Red."));

        // The name is trimmed to "x", one character, which is below the 2-character minimum.
        refused(send("Alice", new RenameTeamPayload(" x ")), "Alice", "Team names need at least 2 characters.");
        // Matching names ignores case, so "dark RED" clashes with the Dark Red slot.
        refused(send("Alice", new RenameTeamPayload("dark RED")), "Alice", "The name dark RED is already taken.");
        // The § sign is dropped but the letter after it stays, runs of spaces collapse to one, and
        // the trailing newline is trimmed, which gives "cThe Reds".
        assertTrue(send("Alice", new RenameTeamPayload("§cThe   Reds\n")).contains("[Alice] chat: Red is now called cThe Reds."));
        assertTrue(send("Alice", new RenameTeamPayload("THE REDS")).contains("cThe Reds is now called THE REDS."));
    }

    @Test
    void deserterLockoutAfterLeaveKickDisbandAndRelease() {
        run("join Erin", "join Finn", "join Gina", "join Hal", "join Ivy", "join Pete op");
        send("Erin", new ClaimTeamPayload(team("Gold")));
        run("/normelio addmember Gold Finn", "/normelio addmember Gold Gina", "/normelio addmember Gold Hal");
        final String left = send("Finn", new TeamActionPayload(LEAVE));
        // Leaving starts a 20-minute lockout at once.
        assertTrue(left.contains("[Finn] chat: You left Gold.") && left.contains("You cannot join another team for 20m 0s."), left);
        refused(send("Erin", manage("Erin", KICK)), "Erin", "You cannot kick yourself.");
        // Pete is an operator outside Gold, and he may kick Gina.
        assertTrue(send("Pete", manage("Gina", KICK)).contains("[Gina] chat: You were removed from Gold."));
        assertTrue(send("Erin", new TeamActionPayload(DISBAND)).contains("[Hal] chat: Gold has been disbanded."));
        send("Ivy", new ClaimTeamPayload(team("Dark Red")));
        run("/normelio release Dark Red");
        // Each way off a team locks the player out: left (Finn), kicked (Gina), disbanded as
        // manager (Erin) or as a member (Hal), and released (Ivy). No ticks pass, so all still
        // show 20m 0s.
        for (final String name : new String[] {"Finn", "Gina", "Erin", "Hal", "Ivy"}) {
            refused(send(name, new ClaimTeamPayload(team("Gold"))), name,
                    "You recently left a team. You can join another in 20m 0s.");
        }
    }

    private static String send(final String name, final CustomPacketPayload payload) {
        final ServerPlayer player = host.server().getPlayerList().getPlayerByName(name);
        // Hands the payload to the server's handler as if it came from that player's connection,
        // and returns what the host printed while it ran.
        return capture(() -> NetworkRegistry.receiveOnServer(player, payload));
    }

    private static UUID team(final String name) {
        // Throws if no team has that exact name; teams are found by display name, so renames
        // change what works here.
        return TeamData.get(host.server()).allTeams().stream().filter(t -> t.name().equals(name)).findFirst()
                .map(Team::id).orElseThrow();
    }

    private static JoinRequestPayload request(final UUID team) {
        return new JoinRequestPayload(team, REQUEST);
    }

    private static ManageMemberPayload manage(final String target, final ManageMemberPayload.Action action) {
        // Members are addressed by UUID, so the target must be online for its name to resolve.
        return new ManageMemberPayload(host.server().getPlayerList().getPlayerByName(target).getUUID(), action);
    }

    /** The refusal reached the player as a red chat line. */
    private static void refused(final String out, final String player, final String text) {
        // "(#FF5555)" is the colour tag the host prints for a red chat line.
        assertTrue(out.contains("[" + player + "] chat: " + text + " (#FF5555)"), out);
    }
}
