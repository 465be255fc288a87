/*
 * Wraps one JokerAbility choice for the network. The whole wire form is whatever
 * JokerAbility.STREAM_CODEC writes for it, and TYPE names the channel so the receiving side can
 * dispatch the packet.
 */
package com.normelio.network.payload;

import com.normelio.NormeLio;
import com.normelio.team.JokerAbility;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client → server: the player's Joker ability choice. */
public record PickJokerAbilityPayload(JokerAbility ability) implements CustomPacketPayload {

    public static final Type<PickJokerAbilityPayload> TYPE = new Type<>(NormeLio.id("pick_joker_ability"));

    /**
     * Any change to JokerAbility's own codec changes this packet's layout too.
     */
    public static final StreamCodec<ByteBuf, PickJokerAbilityPayload> STREAM_CODEC = StreamCodec.composite(
            JokerAbility.STREAM_CODEC, PickJokerAbilityPayload::ability,
            PickJokerAbilityPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
