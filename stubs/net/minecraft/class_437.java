/*
 * Each init records the client, text renderer and size, clears the widgets, then lets the subclass
 * add them again.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft's screen: a title, the client and size it is laid out for, and its widgets.
// As in 1.20.2 and later, the base render draws the background and then the widgets.
public class class_437 {
    private final class_2561 title;
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793;
    private final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public class_2561 method_25440() {
        return title;
    }

    public List<? extends class_364> method_25396() {
        return widgets;
    }

    protected void method_25426() {
    }

    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_37067() {
        widgets.clear();
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    /**
     * Draws nothing here, unlike Minecraft, which darkens or fills the background.
     */
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        method_25420(graphics, mouseX, mouseY, delta);
        for (class_339 widget : widgets) {
            widget.method_25394(graphics, mouseX, mouseY, delta);
        }
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean method_25421() {
        return true;
    }
}
