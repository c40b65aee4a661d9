package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's Component and MutableComponent (class_2561): a literal text or a translation key
 * with arguments. Formats are accepted and dropped, since no text is drawn. A translatable reads its English text from the lang files loaded at
 * start, with its arguments in place of %s; an unknown key reads as the key.
 */
public final class class_2561 {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /**
     * Loads assets/namespace/lang/en_us.json from the classpath, as the game does for each loaded mod.
     */
    public static void loadLanguage(String namespace) {
        try (InputStream in = class_2561.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) {
                return;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null, new Object[0]);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    public class_2561 method_27692(class_124 format) {
        return this;
    }

    public class_2561 method_27695(class_124... formats) {
        return this;
    }

    public class_2561 method_27661() {
        return new class_2561(literal, key, args);
    }

    public String getString() {
        if (key == null) {
            return literal;
        }
        String text = LANGUAGE.getOrDefault(key, key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        int start = 0;
        // Only a plain %s is filled here, in order; the game's translations also take numbered
        // forms such as %1$s, and %% for a percent sign.
        for (int at = text.indexOf("%s"); at >= 0; at = text.indexOf("%s", start)) {
            out.append(text, start, at);
            Object arg = next < args.length ? args[next++] : "";
            out.append(arg instanceof class_2561 component ? component.getString() : String.valueOf(arg));
            start = at + 2;
        }
        return out.append(text.substring(start)).toString();
    }
}
