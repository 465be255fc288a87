/*
 * Defines the network payload that carries a single team UUID. Its codec writes only that UUID and
 * rebuilds the record from it, and TYPE is the key the networking layer uses to route it to its
 * handler.
 */
package com.normelio.network.payload;

import com.normelio.NormeLio;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Carries the id of the team being claimed. */
public record ClaimTeamPayload(UUID teamId) implements CustomPacketPayload {

    public static final Type<ClaimTeamPayload> TYPE = new Type<>(NormeLio.id("claim_team"));

    /**
     * The wire form is just the 16-byte UUID, so a decoded payload can never hold a null team id.
     */
    public static final StreamCodec<ByteBuf, ClaimTeamPayload> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, ClaimTeamPayload::teamId,
            ClaimTeamPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
