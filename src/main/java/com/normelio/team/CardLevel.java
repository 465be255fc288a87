package com.normelio.team;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;

/**
 * A card's progression tier. Regular suits climb it one step at a time; the
 * joker leaps from {@code NONE} straight to {@code MAX}.
 */
public enum CardLevel implements StringRepresentable {
    NONE("none", 0),
    ONE("one", 1),
    TWO("two", 2),
    /** The highest level a suit can reach. */
    MAX("max", 3);

    /**
     * Cached once so lookups and next() don't copy the array that values() returns on every call.
     */
    private static final CardLevel[] VALUES = values();

    public static final Codec<CardLevel> CODEC = StringRepresentable.fromEnum(CardLevel::values);
    /**
     * Only the ordinal is sent, so both ends must declare the constants in the same order.
     */
    public static final StreamCodec<ByteBuf, CardLevel> STREAM_CODEC =
            ByteBufCodecs.VAR_INT.map(i -> VALUES[i], CardLevel::ordinal);

    private final String name;
    private final int tier;

    CardLevel(String name, int tier) {
        this.name = name;
        this.tier = tier;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    public int tier() {
        return tier;
    }

    /** Whether this level is at least as high as {@code other}. */
    public boolean atLeast(CardLevel other) {
        return tier >= other.tier;
    }

    /** Whether this level is the maximum a suit can reach. */
    public boolean isMax() {
        return this == MAX;
    }

    /**
     * The next level up, or {@code null} if already at {@code MAX}.
     */
    public CardLevel next() {
        // Relies on declaration order matching ascending tier: ONE.next() is TWO and TWO.next() is
        // MAX.
        return this == MAX ? null : VALUES[ordinal() + 1];
    }

    public String translationKey() {
        return "card.normelio.level." + name;
    }

    public Component displayName() {
        return Component.translatable(translationKey());
    }

    /**
     * Matching ignores case, and an unknown name gives NONE rather than failing.
     */
    public static CardLevel byName(String name) {
        for (CardLevel level : VALUES) {
            if (level.name.equalsIgnoreCase(name)) {
                return level;
            }
        }
        return NONE;
    }

    /** The level for a tier value, or {@code NONE} if unknown. */
    public static CardLevel byTier(int tier) {
        for (CardLevel level : VALUES) {
            if (level.tier == tier) {
                return level;
            }
        }
        return NONE;
    }
}
