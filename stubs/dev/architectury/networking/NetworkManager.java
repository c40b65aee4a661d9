package dev.architectury.networking;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Small replacement for Architectury's NetworkManager, for one server and the one client of this process,
 * which plays as the connected player. A payload crosses as bytes: its type's codec writes it into a buffer
 * and reads it back on the other side, whose receiver gets the decoded payload. Tasks queued by a receiver
 * run at once, as the host has one thread.
 */
public final class NetworkManager {
    private static final Map<Side, Map<class_8710.class_9154<?>, Receiver<?>>> RECEIVERS = new EnumMap<>(Side.class);
    private static class_3222 connectedPlayer;

    private NetworkManager() {
    }

    public enum Side {
        S2C,
        C2S
    }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        class_1657 getPlayer();

        void queue(Runnable task);
    }

    private record Receiver<T extends class_8710>(class_9139<? super class_9129, T> codec, NetworkReceiver<T> receiver) {
    }

    public static Side s2c() {
        return Side.S2C;
    }

    public static Side c2s() {
        return Side.C2S;
    }

    public static <T extends class_8710> void registerReceiver(Side side, class_8710.class_9154<T> type, class_9139<? super class_9129, T> codec, NetworkReceiver<T> receiver) {
        RECEIVERS.computeIfAbsent(side, key -> new HashMap<>()).put(type, new Receiver<>(codec, receiver));
    }

    /**
     * The host's part: the player this process's client plays as, or null once it left.
     */
    public static void connect(class_3222 player) {
        connectedPlayer = player;
    }

    /**
     * True only when the player's client is connected and registered a receiver for the type.
     */
    public static boolean canPlayerReceive(class_3222 player, class_8710.class_9154<?> type) {
        return player != null && player == connectedPlayer && RECEIVERS.getOrDefault(Side.S2C, Map.of()).containsKey(type);
    }

    public static void sendToServer(class_8710 payload) {
        if (connectedPlayer == null) {
            throw new IllegalStateException("The client is not connected to a server");
        }
        deliver(Side.C2S, payload, connectedPlayer);
    }

    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        if (player != connectedPlayer) {
            throw new IllegalStateException("No client is connected for that player");
        }
        deliver(Side.S2C, payload, player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> void deliver(Side side, class_8710 payload, class_1657 player) {
        Receiver<T> receiver = (Receiver<T>) RECEIVERS.getOrDefault(side, Map.of()).get(payload.method_56479());
        if (receiver == null) {
            throw new IllegalStateException("No " + side + " receiver for " + payload.method_56479().id());
        }
        ByteBuf bytes = Unpooled.buffer();
        receiver.codec().encode(new class_9129(bytes), (T) payload);
        T decoded = receiver.codec().decode(new class_9129(bytes));
        // The receiver runs inside the send call, on the caller's thread, whereas Architectury
        // receives packets on the network thread and queue() moves work onto the game's main
        // thread.
        receiver.receiver().receive(decoded, new PacketContext() {
            @Override
            public class_1657 getPlayer() {
                return player;
            }

            @Override
            public void queue(Runnable task) {
                task.run();
            }
        });
    }
}
