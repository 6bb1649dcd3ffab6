package net.minecraft;

// Stand-in for Minecraft's world renderer: a box's edges are printed, not drawn.
public class class_761 {
    public static void method_22980(class_4587 matrices, class_4588 buffer, double x1, double y1, double z1,
            double x2, double y2, double z2, float red, float green, float blue, float alpha) {
        System.out.printf(java.util.Locale.ROOT, "[outline] box %.2f %.2f %.2f to %.2f %.2f %.2f from the camera, colour %.1f %.1f %.1f %.1f%n",
                x1, y1, z1, x2, y2, z2, red, green, blue, alpha);
    }
}
