package net.minecraft;

// Stand-in for Minecraft's creative inventory screen.
public class class_481 extends class_465<class_1703> {
    public class_481(class_1703 handler) {
        super(handler, class_2561.method_43470("Creative Inventory"));
    }
}
