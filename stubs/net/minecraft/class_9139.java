package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Stand-in for Minecraft's StreamCodec (class_9139): writes a value to a buffer and reads it back.
 */
public interface class_9139<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    static <B, V> class_9139<B, V> method_56437(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new class_9139<>() {
            @Override
            public V decode(B buffer) {
                return decoder.apply(buffer);
            }

            @Override
            public void encode(B buffer, V value) {
                encoder.accept(buffer, value);
            }
        };
    }

    /**
     * Writes nothing and always reads back the same instance.
     */
    static <B, V> class_9139<B, V> method_56431(V instance) {
        // Any value is accepted on write here, while the game's unit codec throws if the value is
        // not equal to the instance.
        return method_56437((buffer, value) -> {
        }, buffer -> instance);
    }
}
