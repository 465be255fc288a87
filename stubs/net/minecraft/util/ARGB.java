// Stand-in for Minecraft: packed ARGB colour helpers.
package net.minecraft.util;

public final class ARGB {
    private ARGB() {}

    public static int color(float alpha, int rgb) {
        int a = Math.max(0, Math.min(255, (int) (alpha * 255f)));
        return a << 24 | rgb & 0xFFFFFF;
    }

    public static int white(float alpha) {
        return color(alpha, 0xFFFFFF);
    }
}
