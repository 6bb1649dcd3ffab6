/*
 * Keeps text within a maximum length and draws it as one bracketed line, not a real box.
 */
package net.minecraft;

// Stand-in for Minecraft's edit box: text kept within a maximum length, drawn as label and text.
public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public String method_1882() {
        return text;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.method_25303(class_310.method_1551().field_1772, "[" + message.getString() + ": " + text + "_]", x, y, 0xFFFFFF);
    }
}
