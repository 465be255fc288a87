package com.normelio.team;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * An immutable reference to a team member: their UUID plus a cached display name.
 * The name is refreshed at login so team GUIs can show readable names even when
 * the member is offline.
 */
public record TeamMember(UUID id, String name) {

    public static final Codec<TeamMember> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            UUIDUtil.CODEC.fieldOf("id").forGetter(TeamMember::id),
            Codec.STRING.fieldOf("name").forGetter(TeamMember::name)
    ).apply(inst, TeamMember::new));

    public static final StreamCodec<ByteBuf, TeamMember> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, TeamMember::id,
            ByteBufCodecs.stringUtf8(48), TeamMember::name,
            TeamMember::new
    );

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TeamMember other && other.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
