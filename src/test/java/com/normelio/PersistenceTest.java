/*
 * Checks that team membership, the manager, join requests, the Joker pick, the deserter timer, the
 * ritual altar's progress and the remote activator's link all come back after the server stops and
 * starts on the same world folder. It also checks that config values edited on disk apply after a
 * restart. After a restart, `data()` and `team()` must be called again, because they read from the
 * new server's `TeamData`.
 */
package com.normelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normelio.team.JokerAbility;
import com.normelio.team.Team;
import com.normelio.team.TeamData;
import com.normelio.team.TeamManager;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Jobs 15 and 16: team data, the altar and the activator survive a restart; edited config values apply after one. */
class PersistenceTest extends ServerSideTest {

    static void restart() {
        // `capture` collects the host's output while stopping and starting; the collected text is
        // thrown away here.
        capture(() -> {
            host.stop();
            host.start(world);
        });
    }

    static TeamData data() {
        return TeamData.get(host.server());
    }

    static Team team(final String name) {
        // Throws if no team has that exact name.
        return data().allTeams().stream().filter(t -> t.name().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void teamsTimersAltarAndActivatorSurviveARestart() {
        run("join Alice", "join Bob", "join Carl", "join Dave", "/normelio addmember Red Alice",
                "/normelio addmember Red Bob", "/normelio setmanager Red Bob", "/normelio setcard Red joker max",
                "/normelio addmember Gold Dave", "/normelio kick Dave");
        TeamManager.requestJoin(p("Carl"), team("Red").id());
        TeamManager.pickJokerAbility(p("Alice"), JokerAbility.REMOTE_REDSTONE);
        use("Alice");
        run("Alice hold 0", "Alice use 5 63 5", "Alice give normelio:ritual_altar", "Alice hold 0", "Alice use 0 63 0",
                "tick 600");
        // Read after 600 ticks have passed, then compared after the restart. Equal values show the
        // lockout resumes from the same remaining time.
        final long deserter = data().deserterRemaining(p("Dave").getUUID(), TeamManager.gameTime(host.server()));

        restart();
        // A restart drops every player, so all four must rejoin before `p()` can find them.
        run("join Alice", "join Bob", "join Carl", "join Dave");
        final Team red = team("Red");
        // Red counts only Alice and Bob; Carl has only asked to join, and Dave's team was Gold.
        assertTrue(run("/normelio list").contains("Red: 2/4 members, ★ Joker, Max Level"));
        assertTrue(red.isManager(p("Bob").getUUID()) && red.hasMember(p("Alice").getUUID()));
        assertTrue(red.hasRequestFrom(p("Carl").getUUID()));
        assertEquals(JokerAbility.REMOTE_REDSTONE, data().jokerPick(p("Alice").getUUID()));
        assertEquals(deserter, data().deserterRemaining(p("Dave").getUUID(), TeamManager.gameTime(host.server())));
        assertEquals(team("Gold").id(), data().formerTeam(p("Dave").getUUID()).orElseThrow());
        // The ability was used before the 600 ticks (30 seconds) of waiting, and its cooldown
        // carried over the restart instead of resetting.
        assertTrue(use("Alice").contains("[Alice] action bar: Ability ready in 90 seconds."));
        assertTrue(run("Alice hold 2", "Alice use 0 64 0").contains("Ritual progress: 50%"));
        // The activator was linked to the block at 5 64 5 before the restart. Using it now still
        // switches that block on, so the link was saved.
        final String out = run("Alice hold 1", "Alice use", "block 5 64 5");
        assertTrue(out.contains("Remote block: on") && out.contains("[powered=true]"), out);
    }

    @Test
    void editedConfigTakesEffectAfterARestart() throws Exception {
        final Path file = world.resolve("serverconfig/normelio-server.toml");
        // The file is edited while the server is still running; the new values must only be read
        // when the next start loads it.
        Files.writeString(file, Files.readString(file).replace("maxTeams = 3", "maxTeams = 5")
                .replace("level1BonusHealth = 2.0", "level1BonusHealth = 7.0"));
        restart();
        // The list output shows one "[console]" line per slot, so five lines means the new
        // maxTeams took effect.
        assertEquals(5, run("/normelio list").lines().filter(l -> l.contains("[console]")).count());
        run("join Hank", "/normelio addmember Yellow Hank", "/normelio setcard Yellow hearts one", "tick 1201");
        assertEquals(27.0F, p("Hank").getMaxHealth());
    }
}
