package dev.architectury.event.events.common;

import com.mojang.brigadier.CommandDispatcher;

import dev.architectury.event.Event;

import net.minecraft.class_2168;

/**
 * Small replacement for Architectury's CommandRegistrationEvent: fired when the server builds its command
 * dispatcher. The registry access and the environment are not modelled and arrive as null.
 */
public interface CommandRegistrationEvent {
    Event<CommandRegistrationEvent> EVENT = new Event<>(CommandRegistrationEvent.class);

    void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);
}
