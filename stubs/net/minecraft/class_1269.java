package net.minecraft;

// Stand-in for Minecraft's use result: pass lets the block's own use go on.
public enum class_1269 {
    field_5811
}
