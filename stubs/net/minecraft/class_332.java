package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft's drawing surface: text is kept without its § codes, one line a call, at
// the point it is drawn from. A fill with alpha 0xF0 or more hides the text drawn before it at a
// point inside it; other fills change nothing.
public class class_332 {
    private record Text(String text, int x, int y) {
    }

    private final List<Text> shown = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        if (color >>> 24 >= 0xF0) shown.removeIf(t -> t.x >= x1 && t.x < x2 && t.y >= y1 && t.y < y2);
    }

    /**
     * Kept at its centre here, so a fill hides it by that point alone.
     */
    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        shown.add(new Text(class_124.method_539(text), centerX, y));
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        shown.add(new Text(class_124.method_539(text), x, y));
    }

    // Stand-in only: prints the text that is still visible, in the order it was drawn.
    public void print() {
        shown.forEach(t -> System.out.println(t.text));
    }
}
