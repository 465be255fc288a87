package com.normelio.network.payload;

import com.normelio.NormeLio;
import com.normelio.team.Team;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Client → server: a new team name, at most 24 characters.
 */
public record RenameTeamPayload(String name) implements CustomPacketPayload {

    public static final Type<RenameTeamPayload> TYPE = new Type<>(NormeLio.id("rename_team"));

    /**
     * stringUtf8(Team.MAX_NAME_LENGTH) enforces the cap on both encode and decode, and a longer
     * name throws rather than being cut short. An empty name still passes the codec.
     */
    public static final StreamCodec<ByteBuf, RenameTeamPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.stringUtf8(Team.MAX_NAME_LENGTH), RenameTeamPayload::name,
            RenameTeamPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
