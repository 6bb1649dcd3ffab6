package net.minecraft;

// Stand-in for Minecraft's screen element: what a screen lists as its children.
public interface class_364 {
}
