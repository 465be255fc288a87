package com.normelio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 9: friendly fire between teammates and from a deserter to the team they left. */
class FriendlyFireTest extends HostTest {

    private static final String PENALTY = "[Alice] chat: You hurt your teammate Bob too much. You are slowed and weakened. (#FF5555)";

    @Test
    void damageIsClampedAndRepeatedHitsArePunished() {
        run("join Alice", "join Bob", "join Carol", "/normelio addmember Red Alice", "/normelio addmember Red Bob",
                "/normelio addmember Gold Carol", "Bob fall 20");
        // 6 damage on 3 health: the victim keeps 1.0.
        assertTrue(run("Alice shoot Bob").contains("health 3.0 -> 1.0"));
        final String second = run("Alice shoot Bob", "Alice info");
        assertTrue(second.contains("health 1.0 -> 1.0") && second.contains(PENALTY)
                && second.contains("[Bob] chat: Your teammate Alice hurt you too much and has been punished. (#FF5555)")
                && second.contains("minecraft:slowness 1") && second.contains("minecraft:weakness 1"), second);

        // 6 + 6 split across more than the 80-tick window does not add up.
        assertFalse(run("Alice shoot Bob", "tick 81", "Alice shoot Bob").contains(PENALTY));
        assertTrue(run("Alice shoot Bob").contains(PENALTY));

        // A deserter is still bound to the team they left, not to another team.
        run("/normelio kick Alice");
        final String deserter = run("Alice shoot Bob", "Alice shoot Bob");
        assertTrue(deserter.contains("health 1.0 -> 1.0") && deserter.contains(PENALTY), deserter);
        final String stranger = run("Alice shoot Carol", "Alice shoot Carol");
        assertTrue(stranger.contains("health 14.0 -> 8.0") && !stranger.contains("(#FF5555)"), stranger);
    }
}
