package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft's block state: a block and its property values. Every block's outline is
// the full cube; air (no block) has an empty one.
public class class_2680 {
    private final class_2248 block;
    private final Map<class_2754<?>, Object> values;

    public class_2680(class_2248 block) {
        this(block, Map.of());
    }

    private class_2680(class_2248 block, Map<class_2754<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() {
        return block;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_11654(class_2754<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("No property " + property + " here");
        return (T) values.get(property);
    }

    /**
     * Adds any property, making a new state; Minecraft throws for one the block lacks.
     */
    public <T> class_2680 method_11657(class_2754<T> property, T value) {
        Map<class_2754<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }

    public class_265 method_26218(class_1937 world, class_2338 pos) {
        return new class_265(block == null ? null : new class_238(0, 0, 0, 1, 1, 1));
    }
}
