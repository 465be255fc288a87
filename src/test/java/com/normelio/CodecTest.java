/*
 * Checks that teams, team data, remote links and the card reveal payload survive encoding, both
 * the saved JSON through each CODEC and the sent bytes through NetworkRegistry.roundTrip or
 * STREAM_CODEC. It also checks the defaults used for missing fields and that an invalid deserter
 * entry is dropped on load.
 */
package com.normelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normelio.item.RemoteActivatorItem.RemoteLink;
import com.normelio.network.payload.CardRevealPayload;
import com.normelio.network.payload.SyncTeamsPayload;
import com.normelio.team.CardLevel;
import com.normelio.team.CardSuit;
import com.normelio.team.Team;
import com.normelio.team.TeamColor;
import com.normelio.team.TeamData;
import com.normelio.team.TeamMember;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

/** The saved (JSON) and sent (ByteBuf) forms of teams, team data, remote links and payloads. */
class CodecTest extends HostTest {

    @Test
    void savedAndSentDataRoundTrips() {
        final UUID a = UUID.randomUUID();
        final UUID b = UUID.randomUUID();
        // A team that fills every field: a manager (Bob), two members, a suit and a level, and one
        // join request.
        final Team team = new Team(UUID.randomUUID(), "The Reds", TeamColor.RED, Optional.of(b),
                List.of(new TeamMember(a, "Alice"), new TeamMember(b, "Bob")), CardSuit.HEARTS, CardLevel.TWO,
                List.of(new TeamMember(UUID.randomUUID(), "Carol")));
        final JsonElement saved = Team.CODEC.encode(team);
        // Comparing the encoded JSON of both sides checks the round trip without relying on Team
        // equality.
        assertEquals(saved, Team.CODEC.encode(Team.CODEC.decode(saved)));
        final List<Team> sent = NetworkRegistry.roundTrip(new SyncTeamsPayload(List.of(team))).teams();
        // The network form has to carry the same data as the saved form.
        assertEquals(saved, Team.CODEC.encode(sent.getFirst()));
        // Only id, name and color are given, so the rest must fall back to unclaimed, no manager,
        // suit NONE and no join requests.
        final Team bare = Team.CODEC.decode(JsonParser.parseString(
                "{\"id\":\"" + a + "\",\"name\":\"Gold\",\"color\":\"gold\"}"));
        assertTrue(!bare.isClaimed() && !bare.hasManager() && bare.suit() == CardSuit.NONE && bare.joinRequests().isEmpty());

        final JsonObject data = new JsonObject();
        data.add("teams", Team.CODEC.listOf().encode(List.of(team)));
        // A key that is not a UUID is dropped on load, so only Alice's entry, with an end of 100,
        // survives.
        data.add("deserter_until", JsonParser.parseString("{\"not-a-uuid\":5,\"" + a + "\":100}"));
        final TeamData loaded = TeamData.CODEC.decode(data);
        // With an end of 100, time 99 still counts as deserting.
        assertTrue(loaded.isDeserter(a, 99) && loaded.teamOf(b).isPresent());
        assertEquals(JsonParser.parseString("{\"" + a + "\":100}"),
                TeamData.CODEC.encode(loaded).getAsJsonObject().get("deserter_until"));

        final RemoteLink unbound = RemoteLink.unbound(a);
        // The target uses the Nether and a negative y, which tests a non-default dimension and
        // signed coordinates.
        final RemoteLink bound = unbound.withTarget(GlobalPos.of(Level.NETHER, new BlockPos(1, -2, 3)));
        // An unbound link writes no target field at all.
        assertFalse(RemoteLink.CODEC.encode(unbound).getAsJsonObject().has("target"));
        for (final RemoteLink link : List.of(unbound, bound)) {
            assertEquals(link, RemoteLink.CODEC.decode(RemoteLink.CODEC.encode(link)));
            final ByteBuf buf = Unpooled.buffer();
            RemoteLink.STREAM_CODEC.encode(buf, link);
            assertEquals(link, RemoteLink.STREAM_CODEC.decode(buf));
            // The decoder has to read every byte the encoder wrote, with none left over.
            assertFalse(buf.isReadable());
        }

        final CardRevealPayload reveal = new CardRevealPayload(CardSuit.JOKER, CardLevel.MAX, CardRevealPayload.Kind.UPGRADED);
        assertEquals(reveal, NetworkRegistry.roundTrip(reveal));
    }
}
