package com.normelio.network.payload;

import com.normelio.NormeLio;
import com.normelio.team.CardLevel;
import com.normelio.team.CardSuit;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server → client: which card landed, and whether it was freshly dealt or an
 * upgrade of a card the player already had.
 */
public record CardRevealPayload(CardSuit suit, CardLevel level, Kind kind) implements CustomPacketPayload {

    /** Whether the card was newly dealt or upgraded. */
    public enum Kind {
        DEALT,
        UPGRADED;

        /**
         * Cached because values() builds a new array on every call, and the decoder indexes this
         * one for each packet.
         */
        private static final Kind[] VALUES = values();

        /**
         * The ordinal is sent as a VarInt, so the constant order is the wire format. floorMod
         * folds any int into range: 2 decodes as DEALT and -1 as UPGRADED, with no exception.
         */
        public static final StreamCodec<ByteBuf, Kind> STREAM_CODEC = ByteBufCodecs.VAR_INT.map(
                i -> VALUES[Math.floorMod(i, VALUES.length)],
                Kind::ordinal
        );
    }

    public static final Type<CardRevealPayload> TYPE = new Type<>(NormeLio.id("card_reveal"));

    /**
     * Bytes go in this order: suit, then level, then kind.
     */
    public static final StreamCodec<ByteBuf, CardRevealPayload> STREAM_CODEC = StreamCodec.composite(
            CardSuit.STREAM_CODEC, CardRevealPayload::suit,
            CardLevel.STREAM_CODEC, CardRevealPayload::level,
            Kind.STREAM_CODEC, CardRevealPayload::kind,
            CardRevealPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
