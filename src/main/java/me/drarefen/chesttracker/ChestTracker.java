/*
 * Client-side tracker that lets the player toggle tracking of container blocks, outlines tracked
 * blocks in the world, and records how much of a chosen item each tracked container holds when its
 * screen closes. onInitializeClient loads the shared static config, registers two keys and hooks
 * three events: block use stores the last clicked position, each client tick handles keys, timer
 * notices and container scanning, and outline rendering draws boxes. normalizeChestPos maps both
 * halves of a double chest to one position, so clicks, key toggles and outlines all find the same
 * stored entry. Container scanning is a small state machine kept in static fields and reset
 * whenever the tracked screen closes.
 */
package me.drarefen.chesttracker;

import java.util.Optional;

import me.drarefen.chesttracker.config.ChestTrackerConfig;
import me.drarefen.chesttracker.gui.ChestTrackerScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1109;
import net.minecraft.class_1263;
import net.minecraft.class_1269;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3965;
import net.minecraft.class_4588;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_761;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ChestTracker implements ClientModInitializer {

    /**
     * Loaded once in onInitializeClient and shared with the screens; every lookup and save below
     * goes through this one instance.
     */
    public static ChestTrackerConfig config;

    private static class_304 toggleTrackKey;
    private static class_304 openMenuKey;

    /**
     * Set by the block-use hook and read once by handleContainerTracking when a container screen
     * appears, which then clears it.
     */
    private static class_2338 lastInteractedPos = null;
    /**
     * True only while a screen for a tracked container is open; the open, scan and close branches
     * of handleContainerTracking depend on it.
     */
    private static boolean containerOpen = false;
    private static class_2338 openContainerPos = null;
    private static String openContainerDim = null;
    /**
     * Holds -1 until a stable scan is taken; the close branch stores nothing while it is still -1.
     */
    private static int lastScannedCount = -1;

    // Tick counter: content loads over several ticks, only store stable value
    private static int ticksOpen = 0;
    /**
     * Scan from the previous tick, compared with the current one to count how many ticks in a row
     * gave the same value.
     */
    private static int prevScanResult = -1;
    private static int stableTicks = 0;
    private static final int SKIP_TICKS = 4;       // wait until items are loaded
    private static final int STABLE_TICKS_REQUIRED = 2; // item count must be same for 2 ticks

    @Override
    public void onInitializeClient() {
        config = ChestTrackerConfig.load();

        toggleTrackKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.chesttracker.toggle",
                GLFW.GLFW_KEY_O,
                "key.categories.chesttracker"
        ));

        openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.chesttracker.menu",
                GLFW.GLFW_KEY_I,
                "key.categories.chesttracker"
        ));

        // Right-click tracking
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Runs only when method_8608 holds and the hit is a block hit; the position is
            // normalized so a double chest is remembered under its canonical half.
            if (world.method_8608() && hitResult.method_17783() == class_239.class_240.field_1332) {
                lastInteractedPos = normalizeChestPos(hitResult.method_17777(), world);
            }
            return class_1269.field_5811;
        });

        // Per tick the keys are drained first, then timers, then scanning; the while loops handle
        // several queued presses of a key in a single tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (toggleTrackKey.method_1436()) {
                handleToggleTrack(client);
            }
            while (openMenuKey.method_1436()) {
                client.method_1507(new ChestTrackerScreen(config));
            }
            checkPerChestCountdowns(client);
            handleContainerTracking(client);
        });

        // In-world rendering of tracked chests
        WorldRenderEvents.BLOCK_OUTLINE.register((context, outlineContext) -> {
            class_310 mc = class_310.method_1551();
            // Returning true leaves the default outline alone when there is no world or player.
            if (mc.field_1687 == null || mc.field_1724 == null) return true;

            class_2338 actualPos = outlineContext.blockPos();
            // The hovered block is normalized for the lookup, but actualPos is still used for the
            // shape, so each half of a double chest draws its own box.
            class_2338 canonicalPos = normalizeChestPos(actualPos, mc.field_1687);
            String dim = mc.field_1687.method_27983().method_29177().toString();
            ChestTrackerConfig.ChestData lookup =
                    new ChestTrackerConfig.ChestData(canonicalPos.method_10263(), canonicalPos.method_10264(), canonicalPos.method_10260(), dim);

            // This relies on ChestData.equals matching an entry built only from coordinates and
            // dimension.
            if (config.trackedChests.contains(lookup)) {
                class_265 shape = mc.field_1687.method_8320(actualPos)
                        .method_26218(mc.field_1687, actualPos);
                if (shape.method_1110()) return true;

                // The shape's box is moved to the block position and then shifted by the negated
                // camera values, so the box is drawn relative to the camera.
                class_238 worldBox = shape.method_1107()
                        .method_996(actualPos)
                        .method_989(
                                -context.camera().method_19326().field_1352,
                                -context.camera().method_19326().field_1351,
                                -context.camera().method_19326().field_1350
                        );

                class_4588 consumer = context.consumers()
                        .getBuffer(class_1921.method_23594());
                class_761.method_22980(
                        context.matrixStack(),
                        consumer,
                        worldBox.field_1323, worldBox.field_1322, worldBox.field_1321,
                        worldBox.field_1320, worldBox.field_1325, worldBox.field_1324,
                        0.0f, 1.0f, 0.0f, 1.0f
                );
                // Returning false after drawing our own box replaces the default outline for
                // tracked blocks.
                return false;
            }
            return true;
        });
    }

    private void handleToggleTrack(class_310 client) {
        // The crosshair target must be a block hit and a world must exist, which makes the cast on
        // the next line valid.
        if (client.field_1765 == null || client.field_1765.method_17783() != class_239.class_240.field_1332 || client.field_1687 == null) {
            msg(client, "§b[Tracker] §cLook at a chest first!");
            return;
        }

        class_2338 pos = normalizeChestPos(((class_3965) client.field_1765).method_17777(), client.field_1687);
        String dim = client.field_1687.method_27983().method_29177().toString();
        class_2586 be = client.field_1687.method_8321(pos);

        // Rejects blocks whose block entity is not a class_1263, including blocks with no block
        // entity.
        if (!(be instanceof class_1263)) {
            msg(client, "§b[Tracker] §cNot a container block!");
            return;
        }

        ChestTrackerConfig.ChestData data = new ChestTrackerConfig.ChestData(pos.method_10263(), pos.method_10264(), pos.method_10260(), dim);
        if (config.trackedChests.contains(data)) {
            config.trackedChests.remove(data);
            config.save();
            msg(client, "§b[Tracker] §cRemoved chest from tracking!");
        } else if (config.trackedChests.size() < 30) {
            data.firstTrackedTime = System.currentTimeMillis();
            config.trackedChests.add(data);
            config.save();
            msg(client, "§b[Tracker] §aChest added to tracking!");
        } else {
            msg(client, "§b[Tracker] §cMax 30 chests reached!");
        }
    }

    private void checkPerChestCountdowns(class_310 client) {
        if (client.field_1724 == null) return;

        for (ChestTrackerConfig.ChestData data : config.trackedChests) {
            // countdownNotified is set before the messages are sent, so each expired countdown
            // produces its notice and sound on one tick only.
            if (data.isCountdownActive() && data.isCountdownExpired() && !data.countdownNotified) {
                data.countdownNotified = true;
                client.field_1724.method_7353(class_2561.method_43470(""), false);
                client.field_1724.method_7353(class_2561.method_43470("§6§l━━━━━━━━━━━━━━━━━━━━━━━━━"), false);
                client.field_1724.method_7353(class_2561.method_43470("§e§l  ⏰ CHEST TIMER FINISHED!"), false);
                client.field_1724.method_7353(class_2561.method_43470(String.format("§7  Chest at §f[%d, %d, %d] §7is ready to check!",
                        data.x, data.y, data.z)), false);
                client.field_1724.method_7353(class_2561.method_43470("§6§l━━━━━━━━━━━━━━━━━━━━━━━━━"), false);
                client.field_1724.method_7353(class_2561.method_43470(""), false);
                client.method_1483().method_4873(class_1109.method_4758(class_3417.field_14627, 1.0f));
            }
        }
    }

    private void handleContainerTracking(class_310 client) {
        // Counts as a container screen only if it is a class_465 and neither a class_490 nor a
        // class_481.
        boolean isContainerScreenOpen = client.field_1755 instanceof class_465<?>
                && !(client.field_1755 instanceof class_490)
                && !(client.field_1755 instanceof class_481);

        // Container just opened -> start tracking
        if (isContainerScreenOpen && !containerOpen) {
            // The position comes from the last block use, not from the screen. The first container
            // screen to open uses it up, so a container opened without a block use matches nothing.
            class_2338 pos = lastInteractedPos;
            lastInteractedPos = null;
            String dim = client.field_1687 != null ? client.field_1687.method_27983().method_29177().toString() : null;

            // Without a prior block use or a world nothing is tracked, and containerOpen stays
            // false for this whole screen.
            if (pos != null && dim != null) {
                ChestTrackerConfig.ChestData lookup =
                        new ChestTrackerConfig.ChestData(pos.method_10263(), pos.method_10264(), pos.method_10260(), dim);

                boolean isTracked = config.trackedChests.stream()
                        .anyMatch(d -> d.equals(lookup));

                if (isTracked) {
                    containerOpen = true;
                    openContainerPos = pos;
                    openContainerDim = dim;
                    lastScannedCount = -1;
                    ticksOpen = 0;
                    prevScanResult = -1;
                    stableTicks = 0;
                }
            }
        }

        // With SKIP_TICKS 4 and STABLE_TICKS_REQUIRED 2, ticks 1 to 4 are skipped; tick 5 scans,
        // say 12, and stableTicks becomes 1 because prevScanResult was -1; if tick 6 also reads
        // 12, stableTicks is 2 and lastScannedCount becomes 12.
        if (isContainerScreenOpen && containerOpen) {
            ticksOpen++;

            // Wait until items are loaded (skip first few ticks)
            if (ticksOpen <= SKIP_TICKS) return;

            if (openContainerPos != null && openContainerDim != null) {
                ChestTrackerConfig.ChestData lookup = new ChestTrackerConfig.ChestData(
                        openContainerPos.method_10263(), openContainerPos.method_10264(), openContainerPos.method_10260(), openContainerDim);

                Optional<ChestTrackerConfig.ChestData> match = config.trackedChests.stream()
                        .filter(d -> d.equals(lookup)).findFirst();

                if (match.isPresent()) {
                    int currentScan = countTrackedItem(
                            (class_465<?>) client.field_1755,
                            match.get().getEffectiveItemId(config));

                    // Only accept as "stable" if same value for N ticks in a row
                    if (currentScan == prevScanResult) {
                        stableTicks++;
                    } else {
                        // A changed value restarts the run at 1, so lastScannedCount keeps the
                        // last stable value until a new value repeats.
                        stableTicks = 1;
                    }
                    prevScanResult = currentScan;

                    if (stableTicks >= STABLE_TICKS_REQUIRED) {
                        lastScannedCount = currentScan;
                    }
                }
            }

        } else if (!isContainerScreenOpen && containerOpen) {
            containerOpen = false;

            if (openContainerPos != null && openContainerDim != null && lastScannedCount >= 0) {
                ChestTrackerConfig.ChestData lookup = new ChestTrackerConfig.ChestData(
                        openContainerPos.method_10263(), openContainerPos.method_10264(), openContainerPos.method_10260(), openContainerDim);

                Optional<ChestTrackerConfig.ChestData> match = config.trackedChests.stream()
                        .filter(d -> d.equals(lookup)).findFirst();

                if (match.isPresent()) {
                    ChestTrackerConfig.ChestData data = match.get();

                    // First scan: always store as baseline
                    if (data.lastCount == -1) {
                        data.lastCount = lastScannedCount;
                        data.addSnapshot(lastScannedCount);
                        config.save();
                    } else if (lastScannedCount != data.lastCount) {
                        // Subsequent scans: only count real increases (items consumed don't count)
                        if (lastScannedCount > data.lastCount) {
                            // For example, lastCount 10 and a scan of 25 add 15 to totalProduced;
                            // a later scan of 5 adds nothing but resets lastCount to 5, so the
                            // next increase is measured from there.
                            data.totalProduced += (lastScannedCount - data.lastCount);
                        }
                        data.lastCount = lastScannedCount;
                        data.addSnapshot(lastScannedCount);
                        config.save();
                    }
                }
            }

            // Clearing every field here means the next tracked container starts from a fresh
            // state.
            openContainerPos = null;
            openContainerDim = null;
            lastScannedCount = -1;
            ticksOpen = 0;
            prevScanResult = -1;
            stableTicks = 0;
        }
    }

    /**
     * Sums stack sizes in all slots whose registry id string equals itemId, skipping slots backed
     * by a class_1661.
     */
    private int countTrackedItem(class_465<?> screen, String itemId) {
        int count = 0;
        for (class_1735 slot : screen.method_17577().field_7761) {
            if (slot.field_7871 instanceof class_1661) continue;
            class_1799 stack = slot.method_7677();
            class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
            if (id.toString().equals(itemId)) count += stack.method_7947();
        }
        return count;
    }

    /**
     * Normalize double chest position: always return the lexicographically smaller pos,
     * so tracked data and crosshair lookup stay consistent across sessions.
     */
    private static class_2338 normalizeChestPos(class_2338 pos, class_1937 world) {
        if (world == null) return pos;

        class_2680 state = world.method_8320(pos);
        if (!(state.method_26204() instanceof class_2281)) return pos;

        // The field_12569 value of this property leaves pos as it is; any other value is resolved
        // through the direction given by method_9758.
        class_2745 type = state.method_11654(class_2281.field_10770);
        if (type == class_2745.field_12569) return pos;

        class_2350 connectedDir =
                class_2281.method_9758(state);

        class_2338 otherPos = pos.method_10093(connectedDir);

        // Always return the smaller position (by X, then Y, then Z)
        if (comparePos(otherPos, pos) < 0) {
            return otherPos;
        }
        return pos;
    }

    /**
     * Orders by X, then Y, then Z; (3, 70, 0) sorts before (4, 0, 0) because X decides first.
     */
    private static int comparePos(class_2338 a, class_2338 b) {
        int cmp = Integer.compare(a.method_10263(), b.method_10263());
        if (cmp != 0) return cmp;
        cmp = Integer.compare(a.method_10264(), b.method_10264());
        if (cmp != 0) return cmp;
        return Integer.compare(a.method_10260(), b.method_10260());
    }

    /**
     * Does nothing without a player; this passes true to method_7353, while the timer notices pass
     * false.
     */
    private static void msg(class_310 client, String text) {
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470(text), true);
        }
    }
}
