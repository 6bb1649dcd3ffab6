package net.minecraft;

// Stand-in for Minecraft's player: an inventory, and messages printed as chat or as the line above the hotbar.
public class class_1657 {
    public final class_1661 inventory = new class_1661();

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[overlay] " : "[chat] ") + class_124.method_539(message.getString()));
    }
}
