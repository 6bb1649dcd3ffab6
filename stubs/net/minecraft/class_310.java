package net.minecraft;

// Stand-in for Minecraft's game client: it holds the world, the player, the crosshair target and
// the open screen, and opening a screen runs its init with the client and the window size.
public class class_310 {
    private static class_310 instance;

    public class_1937 field_1687;
    public class_1657 field_1724;
    public class_239 field_1765;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    // The scaled window size that screens are laid out in.
    public int windowWidth = 427;
    public int windowHeight = 240;
    private final class_1144 soundManager = new class_1144();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /**
     * The old screen gets no removed call here, unlike Minecraft.
     */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) System.out.println("[screen] closed " + class_124.method_539(field_1755.method_25440().getString()));
        field_1755 = screen;
        if (screen != null) {
            System.out.println("[screen] opened " + class_124.method_539(screen.method_25440().getString()));
            screen.method_25423(this, windowWidth, windowHeight);
        }
    }

    public class_1144 method_1483() {
        return soundManager;
    }
}
