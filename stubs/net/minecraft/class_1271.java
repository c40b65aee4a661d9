package net.minecraft;

/**
 * Stand-in for Minecraft's InteractionResultHolder (class_1271): the result of a use and the stack it leaves.
 */
public record class_1271<T>(String result, T value) {

    public static <T> class_1271<T> method_22427(T value) {
        return new class_1271<>("PASS", value);
    }

    public static <T> class_1271<T> method_22430(T value) {
        return new class_1271<>("FAIL", value);
    }

    public static <T> class_1271<T> method_22428(T value) {
        return new class_1271<>("SUCCESS", value);
    }
}
