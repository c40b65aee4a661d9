package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;

/**
 * Small replacement for Architectury's DeferredRegister: entries are declared first and created, in order,
 * under modId:name in the registry when register() runs.
 */
public final class DeferredRegister<T> {
    private final String modId;
    private final class_2378<T> registry;
    private final List<RegistrySupplier<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(String modId, class_2378<T> registry) {
        this.modId = modId;
        this.registry = registry;
    }

    public static <T> DeferredRegister<T> create(String modId, class_2378<T> registry) {
        return new DeferredRegister<>(modId, registry);
    }

    public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> supplier) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(class_2960.method_60655(modId, name), supplier);
        entries.add(entry);
        return entry;
    }

    /**
     * Entries declared after this runs are never created here, whereas Architectury's
     * DeferredRegister registers any later entry straight away once it has been registered.
     */
    public void register() {
        for (RegistrySupplier<? extends T> entry : entries) {
            registry.register(entry.getId(), entry.create());
        }
    }
}
