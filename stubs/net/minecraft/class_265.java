package net.minecraft;

// Stand-in for Minecraft's shape: one box, or none when empty.
public class class_265 {
    private final class_238 box;

    public class_265(class_238 box) {
        this.box = box;
    }

    public boolean method_1110() {
        return box == null;
    }

    /**
     * An empty shape's box is null here; Minecraft throws for it instead.
     */
    public class_238 method_1107() {
        return box;
    }
}
