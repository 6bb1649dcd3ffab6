package net.minecraft;

// Stand-in for Minecraft's vertex consumer provider: a buffer for each render layer.
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
