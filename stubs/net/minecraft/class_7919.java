package net.minecraft;

// Stand-in for Minecraft's tooltip. There is no mouse to hover here, so no tooltip is ever shown
// and its text is not kept.
public class class_7919 {
    public static class_7919 method_47407(class_2561 text) {
        return new class_7919();
    }
}
