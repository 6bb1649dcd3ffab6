package net.minecraft;

// Stand-in for Minecraft's chest block. The real one works the direction to the other half out of
// the chest's facing; here a half's state holds that direction itself.
public class class_2281 extends class_2248 {
    public static final class_2754<class_2745> field_10770 = new class_2754<>("type");
    public static final class_2754<class_2350> CONNECTED = new class_2754<>("connected");

    public static class_2350 method_9758(class_2680 state) {
        return state.method_11654(CONNECTED);
    }
}
