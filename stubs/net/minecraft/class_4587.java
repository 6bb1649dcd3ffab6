package net.minecraft;

// Stand-in for Minecraft's matrix stack; drawing here is relative to the camera.
public class class_4587 {
}
