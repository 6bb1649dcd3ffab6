package net.minecraft;

// Stand-in for Minecraft's sound instance: a sound event at a pitch.
public class class_1109 {
    private final class_3414 sound;
    private final float pitch;

    private class_1109(class_3414 sound, float pitch) {
        this.sound = sound;
        this.pitch = pitch;
    }

    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound, pitch);
    }

    @Override
    public String toString() {
        return sound.name() + " (pitch " + pitch + ")";
    }
}
