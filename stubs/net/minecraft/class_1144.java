package net.minecraft;

// Stand-in for Minecraft's sound manager: a played sound is printed.
public class class_1144 {
    public void method_4873(class_1109 sound) {
        System.out.println("[sound] " + sound);
    }
}
