package net.minecraft;

// Stand-in for Minecraft's chest type: single, or one of the two halves of a double chest.
public enum class_2745 {
    field_12569,
    field_12574,
    field_12571
}
