package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

// Stand-in for Fabric API's world render events: BLOCK_OUTLINE is fired for the block under the
// crosshair, and the default outline is drawn only when every listener returns true.
public final class WorldRenderEvents {
    public static final Event<BlockOutline> BLOCK_OUTLINE = new Event<>(listeners -> (context, outlineContext) -> {
        for (BlockOutline listener : listeners) {
            if (!listener.onBlockOutline(context, outlineContext)) return false;
        }
        return true;
    });

    @FunctionalInterface
    public interface BlockOutline {
        boolean onBlockOutline(WorldRenderContext context, WorldRenderContext.BlockOutlineContext outlineContext);
    }
}
