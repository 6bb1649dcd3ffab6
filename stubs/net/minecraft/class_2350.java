package net.minecraft;

// Stand-in for Minecraft's direction: the four horizontal ones a chest can join towards.
public enum class_2350 {
    /**
     * Four of Minecraft's six directions; opposites sit next to each other so the ordinal XOR
     * works.
     */
    field_11043("north", 0, -1),
    field_11035("south", 0, 1),
    field_11039("west", -1, 0),
    field_11034("east", 1, 0);

    private final String name;
    final int dx;
    final int dz;

    class_2350(String name, int dx, int dz) {
        this.name = name;
        this.dx = dx;
        this.dz = dz;
    }

    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }

    public static class_2350 method_10168(String name) {
        for (class_2350 direction : values()) {
            if (direction.name.equals(name)) return direction;
        }
        return null;
    }
}
