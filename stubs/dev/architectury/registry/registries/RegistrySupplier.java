package dev.architectury.registry.registries;

import java.util.function.Supplier;

import net.minecraft.class_2960;

/**
 * Small replacement for Architectury's RegistrySupplier: an entry of a DeferredRegister, which exists once
 * the register ran.
 */
public final class RegistrySupplier<T> implements Supplier<T> {
    private final class_2960 id;
    private final Supplier<? extends T> factory;
    private T value;

    RegistrySupplier(class_2960 id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    T create() {
        value = factory.get();
        return value;
    }

    public class_2960 getId() {
        return id;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry entry " + id + " is not registered yet");
        }
        return value;
    }
}
