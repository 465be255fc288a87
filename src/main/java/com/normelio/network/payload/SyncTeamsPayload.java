/*
 * Sends the complete team list in one packet. The list codec writes an element count and then each
 * Team through Team.STREAM_CODEC; decoding rebuilds the list in the same order.
 */
package com.normelio.network.payload;

import com.normelio.NormeLio;
import com.normelio.team.Team;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server → client: the full list of teams.
 */
public record SyncTeamsPayload(List<Team> teams) implements CustomPacketPayload {

    public static final Type<SyncTeamsPayload> TYPE = new Type<>(NormeLio.id("sync_teams"));

    /**
     * apply(ByteBufCodecs.list()) lifts the single-team codec to a list codec, so an empty list
     * encodes as just a zero count.
     */
    public static final StreamCodec<ByteBuf, SyncTeamsPayload> STREAM_CODEC = StreamCodec.composite(
            Team.STREAM_CODEC.apply(ByteBufCodecs.list()), SyncTeamsPayload::teams,
            SyncTeamsPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
