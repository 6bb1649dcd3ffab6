package net.minecraft;

// Stand-in for Minecraft's vertex consumer, a buffer that lines are drawn into.
public interface class_4588 {
}
