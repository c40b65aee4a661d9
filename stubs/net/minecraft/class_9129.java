package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Minecraft's RegistryFriendlyByteBuf (class_9129) over a Netty buffer: ints, booleans, strings
 * with a length limit, and resource locations.
 */
public final class class_9129 {
    private static final int MAX_RESOURCE_LOCATION = 32767;

    private final ByteBuf buffer;

    public class_9129(ByteBuf buffer) {
        this.buffer = buffer;
    }

    public class_9129 method_53002(int value) {
        buffer.writeInt(value);
        return this;
    }

    public int readInt() {
        return buffer.readInt();
    }

    public class_9129 method_52964(boolean value) {
        buffer.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return buffer.readBoolean();
    }

    /**
     * Writes the UTF-8 bytes after their count. A string of more than maxLength chars fails.
     */
    public class_9129 method_10788(String value, int maxLength) {
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The count is a four-byte int here, while the game writes it as a VarInt, so these bytes
        // do not match the game's packets.
        buffer.writeInt(bytes.length);
        buffer.writeBytes(bytes);
        return this;
    }

    public String method_10800(int maxLength) {
        int byteCount = buffer.readInt();
        if (byteCount < 0 || byteCount > maxLength * 3) {
            throw new IllegalStateException("The received encoded string is " + byteCount + " bytes long, max " + maxLength * 3);
        }
        String value = buffer.readCharSequence(byteCount, StandardCharsets.UTF_8).toString();
        if (value.length() > maxLength) {
            throw new IllegalStateException("The received string is " + value.length() + " characters long, max " + maxLength);
        }
        return value;
    }

    public class_9129 method_10812(class_2960 id) {
        return method_10788(id.toString(), MAX_RESOURCE_LOCATION);
    }

    public class_2960 method_10810() {
        return class_2960.method_60654(method_10800(MAX_RESOURCE_LOCATION));
    }
}
