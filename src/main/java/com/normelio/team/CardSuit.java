package com.normelio.team;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

/**
 * The card suits plus the empty, not-yet-dealt state.
 */
public enum CardSuit implements StringRepresentable {
    NONE("none", "", 0xAAAAAA),
    HEARTS("hearts", "\u2665", 0xFF5555),
    CLUBS("clubs", "\u2663", 0xCCCCCC),
    DIAMONDS("diamonds", "\u2666", 0x55FFFF),
    SPADES("spades", "\u2660", 0xBBBBBB),
    /** The joker: levels straight from {@code NONE} to {@code MAX}. */
    JOKER("joker", "\u2605", 0xFFAA00);

    /** Every suit except {@link #NONE}. */
    public static final List<CardSuit> DEALABLE = List.of(HEARTS, CLUBS, DIAMONDS, SPADES, JOKER);

    /** The suits drawn at claim time; the joker is not among them. */
    public static final List<CardSuit> CLAIMABLE = List.of(HEARTS, CLUBS, DIAMONDS, SPADES);

    private static final CardSuit[] VALUES = values();

    public static final Codec<CardSuit> CODEC = StringRepresentable.fromEnum(CardSuit::values);
    /**
     * Ordinals out of range wrap instead of throwing. With six constants, 7 decodes as HEARTS and
     * -1 as JOKER.
     */
    public static final StreamCodec<ByteBuf, CardSuit> STREAM_CODEC =
            ByteBufCodecs.VAR_INT.map(i -> VALUES[Math.floorMod(i, VALUES.length)], CardSuit::ordinal);

    private final String name;
    private final String symbol;
    private final int color;

    CardSuit(String name, String symbol, int color) {
        this.name = name;
        this.symbol = symbol;
        this.color = color;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    public String symbol() {
        return symbol;
    }

    /** The suit's accent color as a packed RGB value. */
    public int color() {
        return color;
    }

    public boolean isDealable() {
        return this != NONE;
    }

    /** Whether this suit is the joker. */
    public boolean isJoker() {
        return this == JOKER;
    }

    /**
     * Whether a {@link CardLevel} makes sense for this suit.
     *
     * <p>Regular suits support every level; the joker jumps straight from
     * {@link CardLevel#NONE} to {@link CardLevel#MAX}, so only those two are
     * valid for it.</p>
     */
    public boolean supportsLevel(CardLevel level) {
        // Refusing ONE and TWO for the joker is what stops setCard from giving it those levels.
        if (this == JOKER) {
            return level == CardLevel.NONE || level == CardLevel.MAX;
        }
        return true;
    }

    /**
     * The level that follows {@code current} for this suit, or {@code null}
     * if it cannot advance further.
     *
     * <p>Regular suits climb one level at a time. The joker leaps from
     * {@code NONE} straight to {@code MAX}.</p>
     */
    public CardLevel nextLevelFrom(CardLevel current) {
        if (this == JOKER) {
            // A joker at MAX, or at a level it does not support, gets null and cannot advance.
            return current == CardLevel.NONE ? CardLevel.MAX : null;
        }
        return current.next();
    }

    public String translationKey() {
        return "card.normelio.suit." + name;
    }

    /** The suit name in its color, prefixed with its symbol where it has one. */
    public Component displayName() {
        Component base = Component.translatable(translationKey());
        // NONE has an empty symbol, so it gets neither a prefix nor a leading space.
        String prefix = symbol.isEmpty() ? "" : symbol + " ";
        return Component.literal(prefix).append(base).setStyle(Style.EMPTY.withColor(TextColor.fromRgb(color)));
    }

    /** Picks a random claimable suit. */
    public static CardSuit drawForClaim(RandomSource random) {
        // Uniform over the four claimable suits, each with chance 1/4.
        return CLAIMABLE.get(random.nextInt(CLAIMABLE.size()));
    }

    /**
     * Draws a suit for a ritual: rolls {@code jokerChance} to come up as the
     * joker, otherwise a claimable suit. A chance of {@code 0.0} never yields
     * the joker.
     */
    public static CardSuit drawForRitual(RandomSource random, double jokerChance) {
        // With a chance of 0 the random source is not consumed at all. With 0.25 the joker comes
        // up a quarter of the time and each other suit 0.75 / 4 = 0.1875. A chance of 1.0 or more
        // always gives the joker.
        if (jokerChance > 0 && random.nextDouble() < jokerChance) {
            return JOKER;
        }
        return drawForClaim(random);
    }

    public static CardSuit byName(String name) {
        for (CardSuit suit : VALUES) {
            // Matching is case-sensitive, and an unknown name gives NONE.
            if (suit.name.equals(name)) {
                return suit;
            }
        }
        return NONE;
    }
}
