package net.minecraft;

// Stand-in for Minecraft's block entity: the extra data a block keeps at its position.
public class class_2586 {
    private final class_2338 pos;

    public class_2586(class_2338 pos) {
        this.pos = pos;
    }

    public class_2338 method_11016() {
        return pos;
    }
}
