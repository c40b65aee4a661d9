package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

/**
 * Stand-in for Minecraft's GuiGraphics (class_332). A renderer is not rebuilt: fills, textures and scissors
 * draw nothing. Each string drawn is kept with its place on screen, through the pose stack, so that the host
 * can print what a frame shows.
 */
public final class class_332 {
    private final class_4587 pose = new class_4587();
    private final List<Text> texts = new ArrayList<>();

    public record Text(String text, int x, int y) {
    }

    public class_4587 method_51448() {
        return pose;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
    }

    public void method_44380() {
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        String string = text.getString();
        Vector3f at = pose.pose().transformPosition(new Vector3f(x, y, 0));
        texts.add(new Text(string, Math.round(at.x), Math.round(at.y)));
        return x + font.method_1727(string);
    }

    /**
     * The strings drawn in this frame, in drawing order.
     */
    public List<Text> texts() {
        return texts;
    }
}
