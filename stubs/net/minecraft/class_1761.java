package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

/**
 * Stand-in for Minecraft's CreativeModeTab (class_1761) with its Builder (class_7913) and Output
 * (class_7704): a title, an icon and the entries its generator puts out.
 */
public final class class_1761 {
    private final class_2561 title;
    private final Supplier<class_1799> icon;
    private final BiConsumer<Object, class_7704> displayItems;

    private class_1761(class_7913 builder) {
        this.title = builder.title;
        this.icon = builder.icon;
        this.displayItems = builder.displayItems;
    }

    public class_2561 getTitle() {
        return title;
    }

    public class_1799 getIcon() {
        return icon.get();
    }

    public List<class_1799> getDisplayItems() {
        List<class_1799> items = new ArrayList<>();
        // The generator gets null here in place of the game's display parameters, and it runs
        // again on every call, while the game builds a tab's contents once from those parameters.
        displayItems.accept(null, item -> items.add(new class_1799(item)));
        return items;
    }

    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    public static final class class_7913 {
        private class_2561 title = class_2561.method_43470("");
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private BiConsumer<Object, class_7704> displayItems = (parameters, output) -> {
        };

        public class_7913 method_47321(class_2561 title) {
            this.title = title;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        public class_7913 method_47317(BiConsumer<Object, class_7704> displayItems) {
            this.displayItems = displayItems;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(this);
        }
    }
}
