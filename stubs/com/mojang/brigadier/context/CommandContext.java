package com.mojang.brigadier.context;

/**
 * Small replacement for Brigadier's CommandContext: the source a command runs for.
 */
public final class CommandContext<S> {
    private final S source;

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
