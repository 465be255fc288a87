// Stand-in for Minecraft: the clock in milliseconds. The stand-in host runs on game ticks, so this clock
// moves 50 ms with every tick and a run is the same each time.
package net.minecraft.util;

public final class Util {
    private static long millis = 50L;

    private Util() {}

    public static long getMillis() {
        return millis;
    }

    /** The host calls this once per tick. */
    public static void tick() {
        millis += 50L;
    }
}
