package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft's world: block states and block entities by position, and the dimension's key.
public class class_1937 {
    private static final class_2680 AIR = new class_2680(null);

    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final class_5321<class_1937> dimension;
    private final boolean client;

    public class_1937(class_2960 dimension, boolean client) {
        this.dimension = new class_5321<>(dimension);
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, AIR);
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    // Placing a block drops the block entity that stood there.
    public void method_8501(class_2338 pos, class_2680 state) {
        states.put(pos, state);
        blockEntities.remove(pos);
    }

    public void method_8438(class_2586 blockEntity) {
        blockEntities.put(blockEntity.method_11016(), blockEntity);
    }
}
