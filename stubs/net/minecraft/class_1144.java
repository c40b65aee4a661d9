package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's SoundManager (class_1144). No device plays here: each sound is kept so that the
 * host can print what played.
 */
public final class class_1144 {
    private final List<class_1109> played = new ArrayList<>();

    public void method_4873(class_1109 sound) {
        played.add(sound);
    }

    /**
     * The sounds played since the last call.
     */
    public List<class_1109> takePlayed() {
        List<class_1109> taken = new ArrayList<>(played);
        played.clear();
        return taken;
    }
}
