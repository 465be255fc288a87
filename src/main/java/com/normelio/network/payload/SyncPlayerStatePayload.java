/*
 * Sends one player's Joker pick together with four end-time stamps in a single packet. A
 * hand-written codec writes the ability through its own codec and each time as a fixed eight-byte
 * long, and decode reads them back in exactly that sequence.
 */
package com.normelio.network.payload;

import com.normelio.NormeLio;
import com.normelio.team.JokerAbility;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server → client: the player's Joker pick and the end times of their cooldown,
 * active, deserter and warmup periods.
 */
public record SyncPlayerStatePayload(JokerAbility jokerPick, long cooldownEndsAt,
                                     long activeEndsAt, long deserterEndsAt,
                                     long warmupEndsAt) implements CustomPacketPayload {

    public static final Type<SyncPlayerStatePayload> TYPE = new Type<>(NormeLio.id("sync_player_state"));

    /**
     * Encode and decode must keep the same order: ability, then cooldown, active, deserter and
     * warmup end times. Swapping two writes would not fail; the client would silently receive the
     * values in the wrong fields.
     */
    public static final StreamCodec<ByteBuf, SyncPlayerStatePayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public SyncPlayerStatePayload decode(ByteBuf buf) {
            // Java evaluates constructor arguments left to right, so the four readLong calls fill
            // cooldownEndsAt, activeEndsAt, deserterEndsAt and warmupEndsAt in declaration order.
            return new SyncPlayerStatePayload(JokerAbility.STREAM_CODEC.decode(buf),
                    buf.readLong(), buf.readLong(), buf.readLong(), buf.readLong());
        }

        @Override
        public void encode(ByteBuf buf, SyncPlayerStatePayload payload) {
            JokerAbility.STREAM_CODEC.encode(buf, payload.jokerPick);
            buf.writeLong(payload.cooldownEndsAt);
            buf.writeLong(payload.activeEndsAt);
            buf.writeLong(payload.deserterEndsAt);
            buf.writeLong(payload.warmupEndsAt);
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
