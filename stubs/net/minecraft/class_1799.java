package net.minecraft;

// Stand-in for Minecraft's item stack: an item and a count.
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_7923.field_41178.method_10223(class_2960.method_12829("air")), 0);

    private final class_1792 item;
    /**
     * Unlike Minecraft's stack, this count never changes after construction.
     */
    private final int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public boolean method_7960() {
        return count <= 0 || item == field_8037.item;
    }
}
