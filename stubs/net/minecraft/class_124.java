package net.minecraft;

// Stand-in for Minecraft's formatting: removes the § colour and style codes.
public final class class_124 {
    /**
     * Strips § and any next character; Minecraft strips only § before a known code.
     */
    public static String method_539(String text) {
        return text.replaceAll("§.", "");
    }
}
