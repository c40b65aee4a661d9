package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Minecraft's PlayerList (class_3324): the players online, by UUID.
 */
public final class class_3324 {
    private final Map<UUID, class_3222> players = new HashMap<>();

    /**
     * Not a PlayerList method: the game adds players at login instead.
     */
    public void join(class_3222 player) {
        players.put(player.method_5667(), player);
    }

    public void leave(class_3222 player) {
        players.remove(player.method_5667());
    }

    public class_3222 method_14602(UUID uuid) {
        return players.get(uuid);
    }
}
