/*
 * Gives each team color a serialized name and a packed RGB value, and builds chat colors, styles
 * and translated display names from it. Saved data goes through the name-based CODEC and network
 * traffic through the ordinal-based STREAM_CODEC.
 */
package com.normelio.team;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;

/**
 * A team's color. Each one maps to a vanilla chat color so the team name can
 * be rendered in it.
 */
public enum TeamColor implements StringRepresentable {
    RED("red", 0xFF5555),
    DARK_RED("dark_red", 0xAA0000),
    GOLD("gold", 0xFFAA00),
    YELLOW("yellow", 0xFFFF55),
    GREEN("green", 0x55FF55),
    DARK_GREEN("dark_green", 0x00AA00),
    AQUA("aqua", 0x55FFFF),
    DARK_AQUA("dark_aqua", 0x00AAAA),
    BLUE("blue", 0x5555FF),
    DARK_BLUE("dark_blue", 0x0000AA),
    LIGHT_PURPLE("light_purple", 0xFF55FF),
    DARK_PURPLE("dark_purple", 0xAA00AA),
    WHITE("white", 0xFFFFFF),
    GRAY("gray", 0xAAAAAA);

    private static final TeamColor[] VALUES = values();

    /**
     * Stores the serialized name, so saved teams keep their color even if the constants are
     * reordered.
     */
    public static final Codec<TeamColor> CODEC = StringRepresentable.fromEnum(TeamColor::values);
    /**
     * Sends the ordinal as a var int and decodes by indexing VALUES, so both sides need the same
     * constant order.
     */
    public static final StreamCodec<ByteBuf, TeamColor> STREAM_CODEC =
            ByteBufCodecs.VAR_INT.map(i -> VALUES[i], TeamColor::ordinal);

    private final String name;
    private final int color;

    TeamColor(String name, int color) {
        this.name = name;
        this.color = color;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    public int color() {
        return color;
    }

    public TextColor textColor() {
        return TextColor.fromRgb(color);
    }

    public Style style() {
        // Sets only the color on an empty style; Team.displayName applies it to the team name.
        return Style.EMPTY.withColor(textColor());
    }

    public String translationKey() {
        return "color.normelio." + name;
    }

    public Component displayName() {
        return Component.translatable(translationKey()).setStyle(style());
    }

    /** Colors not in {@code taken}. */
    public static List<TeamColor> available(Collection<TeamColor> taken) {
        // Keeps declaration order: with taken = {RED, GOLD} the result starts DARK_RED, YELLOW; an
        // empty collection gives all fourteen.
        return Arrays.stream(VALUES).filter(c -> !taken.contains(c)).toList();
    }

    public static TeamColor byName(String name) {
        for (TeamColor color : VALUES) {
            if (color.name.equals(name)) {
                return color;
            }
        }
        // Matching is exact and case-sensitive; any unmatched name, null included, falls back to
        // white.
        return WHITE;
    }
}
