package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Minecraft's ServerPlayer (class_3222): its UUID, permission level and game mode, and the
 * system messages sent to it, kept so that the host can print them.
 */
public class class_3222 extends class_1657 {
    private final UUID uuid = UUID.randomUUID();
    private final List<class_2561> messages = new ArrayList<>();
    public int permissionLevel;
    public boolean creative;

    public UUID method_5667() {
        return uuid;
    }

    /**
     * The level here is the field the host sets, while the game reads a player's level from the
     * server's operator list.
     */
    public boolean method_5687(int level) {
        return permissionLevel >= level;
    }

    public boolean method_7337() {
        return creative;
    }

    public void method_43496(class_2561 message) {
        messages.add(message);
    }

    /**
     * The messages received since the last call.
     */
    public List<class_2561> takeMessages() {
        List<class_2561> taken = new ArrayList<>(messages);
        messages.clear();
        return taken;
    }
}
