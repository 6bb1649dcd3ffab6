package net.minecraft;

// Stand-in for Minecraft's text renderer; the drawing surface prints the text it is given.
public class class_327 {
}
