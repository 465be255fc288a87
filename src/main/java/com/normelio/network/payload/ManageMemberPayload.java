/*
 * Carries a team-management action against one target player, identified by UUID. The composite
 * codec writes the UUID and then the action ordinal as a var-int, and decodes in the same order to
 * rebuild the record.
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
 * Client → server: an action on another player — accepting or denying a pending
 * join request, or removing a member (kick).
 */
public record ManageMemberPayload(UUID targetPlayer, Action action) implements CustomPacketPayload {

    public enum Action {
        ACCEPT_REQUEST,
        DENY_REQUEST,
        KICK;

        private static final Action[] VALUES = values();

        /**
         * Wire values are ordinals folded with floorMod over three constants: 3 decodes as
         * ACCEPT_REQUEST, 4 as DENY_REQUEST and -1 as KICK, so no input number throws. Adding or
         * reordering constants shifts the meaning of every number already in use.
         */
        public static final StreamCodec<ByteBuf, Action> STREAM_CODEC = ByteBufCodecs.VAR_INT.map(
                i -> VALUES[Math.floorMod(i, VALUES.length)],
                Action::ordinal
        );
    }

    public static final Type<ManageMemberPayload> TYPE = new Type<>(NormeLio.id("manage_member"));

    /**
     * Field order here fixes the byte layout: target UUID first, action second.
     */
    public static final StreamCodec<ByteBuf, ManageMemberPayload> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, ManageMemberPayload::targetPlayer,
            Action.STREAM_CODEC, ManageMemberPayload::action,
            ManageMemberPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
