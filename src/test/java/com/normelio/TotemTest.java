package com.normelio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 12: totems raise the team card one level, the Joker straight to max. */
class TotemTest extends HostTest {

    @Test
    void totemsRaiseTheCardInOrder() {
        // One tick first: the reveal's clock must have left zero (its idle mark).
        run("join Alice", "join Bob", "tick 1", "/normelio addmember Red Alice", "/normelio addmember Red Bob",
                "/normelio setcard Red hearts", "Alice give normelio:greater_totem");
        final String wrong = run("Alice use", "Alice info");
        assertTrue(wrong.contains("[Alice] chat: Wrong totem: your card needs a totem for Level I next. (#FF5555)")
                && wrong.contains("slot 0 (held): 1 normelio:greater_totem"), wrong);

        upgrade("lesser_totem", "♥ Hearts", "Level I", "Alice give normelio:lesser_totem", "Alice hold 1");
        upgrade("greater_totem", "♥ Hearts", "Level II", "Alice hold 0");
        upgrade("ascendant_totem", "♥ Hearts", "Max Level", "Alice give normelio:ascendant_totem");
        final String maxed = run("Alice give normelio:ascendant_totem", "Alice use", "Alice info");
        assertTrue(maxed.contains("[Alice] chat: Your team's card is already at its highest level. (#FF5555)")
                && maxed.contains("(held): 1 normelio:ascendant_totem"), maxed);

        upgrade("ascendant_totem", "★ Joker", "Max Level", "/normelio setcard Red joker");
    }

    /** After the set-up lines, Alice's held totem raises Red's card to {@code level}: consumed, told, revealed. */
    private static void upgrade(final String totem, final String card, final String level, final String... setUp) {
        run(setUp);
        final String used = run("Alice use", "screen", "Alice info");
        assertTrue(used.contains("[Bob] chat: Alice raised Red's card to " + level + "!")
                && used.contains("text \"" + card + "\"") && used.contains("text \"Upgraded to " + level + "\"")
                && !used.contains("normelio:" + totem + " \""), used);
    }
}
