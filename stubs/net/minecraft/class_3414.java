package net.minecraft;

// Stand-in for Minecraft's sound event, named by its field in the sound events.
public record class_3414(String name) {
}
