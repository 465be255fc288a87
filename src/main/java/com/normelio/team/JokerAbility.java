package com.normelio.team;

import com.mojang.serialization.Codec;
import com.normelio.config.NormeLioConfig;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;

/**
 * The powers a joker card can hold.
 */
public enum JokerAbility implements StringRepresentable {
    NONE("none"),

    GHOST_BLOCKS("ghost_blocks"),

    REMOTE_REDSTONE("remote_redstone"),

    ONE_INCH_PUNCH("one_inch_punch");

    /** Every ability except {@link #NONE}. */
    public static final List<JokerAbility> CHOICES = List.of(
            GHOST_BLOCKS,
            REMOTE_REDSTONE,
            ONE_INCH_PUNCH
    );

    private static final JokerAbility[] VALUES = values();

    public static final Codec<JokerAbility> CODEC = StringRepresentable.fromEnum(JokerAbility::values);
    /**
     * Out-of-range ordinals wrap. With four constants, 5 decodes as GHOST_BLOCKS and -1 as
     * ONE_INCH_PUNCH.
     */
    public static final StreamCodec<ByteBuf, JokerAbility> STREAM_CODEC =
            ByteBufCodecs.VAR_INT.map(i -> VALUES[Math.floorMod(i, VALUES.length)], JokerAbility::ordinal);

    private final String name;

    JokerAbility(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    /** Whether this is a real ability rather than the unchosen placeholder. */
    public boolean isChosen() {
        return this != NONE;
    }

    public String translationKey() {
        return "joker.normelio.ability." + name;
    }

    public String descriptionKey() {
        return translationKey() + ".desc";
    }

    /** The ability's name. */
    public Component displayName() {
        return Component.translatable(translationKey());
    }

    /** A short description of what the ability does. */
    public Component description() {
        return Component.translatable(descriptionKey());
    }

    /**
     * Tick length of this ability's cooldown, read from {@link NormeLioConfig};
     * {@code 0} for the unchosen placeholder.
     */
    public int cooldownTicks() {
        // The config is read on every call, so a changed cooldown takes effect the next time it is
        // asked for. A new constant needs its own case here, because this switch expression must
        // cover every constant.
        return switch (this) {
            case NONE -> 0;
            case GHOST_BLOCKS -> NormeLioConfig.ghostBlockCooldownTicks();
            case REMOTE_REDSTONE -> NormeLioConfig.remoteRedstoneCooldownTicks();
            case ONE_INCH_PUNCH -> NormeLioConfig.oneInchPunchCooldownTicks();
        };
    }

    public static JokerAbility byName(String name) {
        for (JokerAbility ability : VALUES) {
            // Case-sensitive. An unknown name gives NONE, which isChosen reports as no ability.
            if (ability.name.equals(name)) {
                return ability;
            }
        }
        return NONE;
    }
}
