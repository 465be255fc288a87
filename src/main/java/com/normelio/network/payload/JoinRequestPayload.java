/*
 * Encodes a client's request to join a team, or to withdraw it, as one packet. The team UUID is
 * written first, then the action as a var-int ordinal, and decoding reads them back in that same
 * order through the composite codec.
 */
package com.normelio.network.payload;

import com.normelio.NormeLio;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client → server: a player asks to join a team, or cancels that request.
 */
public record JoinRequestPayload(UUID teamId, Action action) implements CustomPacketPayload {

    public enum Action {
        REQUEST,
        CANCEL;

        private static final Action[] VALUES = values();

        /**
         * Decoding folds any integer into range with floorMod, so an out-of-range value picks a
         * constant instead of throwing: with two constants, 2 maps to REQUEST and -1 maps to
         * CANCEL. Because the wire value is the ordinal, reordering or inserting constants changes
         * what existing numbers mean.
         */
        public static final StreamCodec<ByteBuf, Action> STREAM_CODEC = ByteBufCodecs.VAR_INT.map(
                i -> VALUES[Math.floorMod(i, VALUES.length)],
                Action::ordinal
        );
    }

    public static final Type<JoinRequestPayload> TYPE = new Type<>(NormeLio.id("join_request"));

    public static final StreamCodec<ByteBuf, JoinRequestPayload> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, JoinRequestPayload::teamId,
            Action.STREAM_CODEC, JoinRequestPayload::action,
            JoinRequestPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
