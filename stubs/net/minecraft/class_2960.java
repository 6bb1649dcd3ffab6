package net.minecraft;

// Stand-in for Minecraft's identifier: namespace:path.
public record class_2960(String namespace, String path) {
    // Reads "namespace:path", or a bare path in the minecraft namespace.
    public static class_2960 method_12829(String id) {
        // No characters are checked here; Minecraft's parse gives null for an id with characters
        // it forbids.
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
