package net.minecraft;

/**
 * Stand-in for Minecraft's SimpleSoundInstance (class_1109): a sound to play and its pitch.
 */
public record class_1109(class_3414 sound, float pitch) {

    /**
     * A UI sound, played at the listener whatever the world around.
     */
    public static class_1109 method_4758(class_3414 sound, float pitch) {
        // Volume is not kept here, whereas Minecraft's forUI plays at 0.25.
        return new class_1109(sound, pitch);
    }
}
