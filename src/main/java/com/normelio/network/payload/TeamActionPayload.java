package com.normelio.network.payload;

import com.normelio.NormeLio;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client → server: a player acting on their own team — leaving it, disbanding it,
 * or using the ability.
 *
 * <p>No payload fields beyond the action.
 */
public record TeamActionPayload(Action action) implements CustomPacketPayload {

    /**
     * The ordinal is the wire format, so new actions belong after USE_ABILITY.
     */
    public enum Action {
        LEAVE,
        DISBAND,
        USE_ABILITY;

        private static final Action[] VALUES = values();

        /**
         * floorMod wraps unknown values: 3 becomes LEAVE, 4 becomes DISBAND and -1 becomes
         * USE_ABILITY. Every received int therefore yields one of the three actions.
         */
        public static final StreamCodec<ByteBuf, Action> STREAM_CODEC = ByteBufCodecs.VAR_INT.map(
                i -> VALUES[Math.floorMod(i, VALUES.length)],
                Action::ordinal
        );
    }

    public static final Type<TeamActionPayload> TYPE = new Type<>(NormeLio.id("team_action"));

    /**
     * The whole message is one VarInt, a single byte for these ordinals.
     */
    public static final StreamCodec<ByteBuf, TeamActionPayload> STREAM_CODEC = StreamCodec.composite(
            Action.STREAM_CODEC, TeamActionPayload::action,
            TeamActionPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
