// Stand-in for Minecraft: the stream codecs for ByteBuf that the mod uses.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class ByteBufCodecs {
    private ByteBufCodecs() {}

    public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        public Integer decode(ByteBuf buf) {
            int value = 0;
            for (int shift = 0; ; shift += 7) {
                if (shift >= 35) {
                    throw new IllegalStateException("VarInt too big");
                }
                byte b = buf.readByte();
                value |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
        }

        public void encode(ByteBuf buf, Integer value) {
            int v = value;
            while ((v & ~0x7F) != 0) {
                buf.writeByte((v & 0x7F) | 0x80);
                v >>>= 7;
            }
            buf.writeByte(v);
        }
    };

    public static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return new StreamCodec<>() {
            public String decode(ByteBuf buf) {
                int length = VAR_INT.decode(buf);
                // A length over the limit throws IllegalStateException here, where the game throws
                // Netty's DecoderException; a negative length is not rejected first, as the game
                // does.
                if (length > maxLength * 3) {
                    throw new IllegalStateException("String too long: " + length + " bytes");
                }
                String s = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
                if (s.length() > maxLength) {
                    throw new IllegalStateException("String too long: " + s.length() + " > " + maxLength);
                }
                return s;
            }

            public void encode(ByteBuf buf, String value) {
                if (value.length() > maxLength) {
                    throw new IllegalStateException("String too long: " + value.length() + " > " + maxLength);
                }
                byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                VAR_INT.encode(buf, bytes.length);
                buf.writeBytes(bytes);
            }
        };
    }

    public static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> codec) {
        return new StreamCodec<>() {
            public Optional<V> decode(B buf) {
                return buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty();
            }

            public void encode(B buf, Optional<V> value) {
                buf.writeBoolean(value.isPresent());
                value.ifPresent(v -> codec.encode(buf, v));
            }
        };
    }

    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return element -> new StreamCodec<>() {
            public List<V> decode(B buf) {
                int size = VAR_INT.decode(buf);
                List<V> out = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    out.add(element.decode(buf));
                }
                return out;
            }

            public void encode(B buf, List<V> value) {
                VAR_INT.encode(buf, value.size());
                value.forEach(v -> element.encode(buf, v));
            }
        };
    }
}
