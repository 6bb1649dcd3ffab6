package net.minecraft;

// Stand-in for Minecraft's drawing surface: text is printed without its § codes, one line a call.
// Colour fills have nothing to print.
public class class_332 {
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        System.out.println(class_124.method_539(text));
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        System.out.println(class_124.method_539(text));
    }
}
