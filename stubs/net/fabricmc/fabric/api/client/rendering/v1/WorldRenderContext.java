package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_2338;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

// Stand-in for Fabric API's world render context and the outlined block's context.
public record WorldRenderContext(class_4184 camera, class_4597 consumers, class_4587 matrixStack) {
    public record BlockOutlineContext(class_2338 blockPos) {
    }
}
