package net.minecraft;

// Stand-in for Minecraft's widget: a place on the screen and a label.
public abstract class class_339 implements class_364 {
    /**
     * Fixed here, unlike Minecraft's widgets, which can be moved and resized.
     */
    protected final int x, y, width, height;
    protected final class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    public abstract void method_25394(class_332 graphics, int mouseX, int mouseY, float delta);
}
