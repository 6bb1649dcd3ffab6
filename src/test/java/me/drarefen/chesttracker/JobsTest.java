/*
 * Drives the mod through scripted player commands and checks both what they print and the shared
 * ChestTrackerConfig. Play.run executes its commands in order and returns everything printed while
 * they ran, so each assertion reads the messages of one step. Each test starts from Play.reset,
 * which gives a fresh config and a new overworld, so trackedChests starts empty. Key presses are
 * always followed by a tick before their message is checked.
 */
package me.drarefen.chesttracker;

import static me.drarefen.chesttracker.Play.run;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import me.drarefen.chesttracker.config.ChestTrackerConfig;
import me.drarefen.chesttracker.config.ChestTrackerConfig.ChestData;
import me.drarefen.chesttracker.gui.ChestTrackerScreen;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test a job, each through the stand-in game as a player drives it. */
class JobsTest {
    /**
     * The same object as ChestTracker.config after reset, so changes the mod makes while commands
     * run can be read here directly.
     */
    private ChestTrackerConfig config;

    @BeforeEach
    void setUp() {
        config = Play.reset();
    }

    @Test
    void startWritesDefaultConfig() {
        // CONFIG_AT_START is read once when Play loads, just after the file is deleted, so this
        // checks the defaults written at game start and not a file some other test saved.
        assertTrue(Play.CONFIG_AT_START.contains("\"defaultTrackedItemId\": \"minecraft:honey_bottle\""), Play.CONFIG_AT_START);
    }

    @Test
    void keyOTracksAndUntracksTheChestAimedAt() {
        run("chest 1 64 1", "look 1 64 1");
        assertTrue(run("key O", "tick").contains("[overlay] [Tracker] Chest added to tracking!"));
        // ChestData equality is position plus dimension, so this holds whatever item or counts the
        // entry has.
        assertEquals(List.of(new ChestData(1, 64, 1, "minecraft:overworld")), config.trackedChests);
        assertTrue(run("key O", "tick").contains("[overlay] [Tracker] Removed chest from tracking!"));
        assertTrue(config.trackedChests.isEmpty());
    }

    @Test
    void openingATrackedChestCountsProduction() {
        run("chest 1 64 1", "look 1 64 1", "key O", "tick", "put 1 64 1 honey_bottle 12", "give honey_bottle 5");
        // "tick 8" keeps the chest screen open long enough to count; TrackingRulesTest shows that
        // three ticks store nothing.
        run("use", "tick 8", "close", "tick");
        ChestData data = config.trackedChests.get(0);
        // The first counted open only sets a baseline: 12 in the chest, the 5 bottles in the
        // player's inventory are ignored, and nothing is produced yet.
        assertEquals(12, data.lastCount, "the player's own honey is not counted");
        assertEquals(0, data.totalProduced);
        run("put 1 64 1 honey_bottle 70", "use", "tick 8", "close", "tick");
        // 12 plus the 70 added gives 82, and the produced total is 82 - 12 = 70.
        assertEquals(82, data.lastCount);
        assertEquals(70, data.totalProduced);
        // One snapshot for each counted open.
        assertEquals(2, data.snapshots.size());
        run("trade", "tick 8", "close", "tick");
        assertEquals(82, data.lastCount, "a screen opened with no block use is not the chest");
    }

    @Test
    void expiredTimerNotifiesOnceWithSound() {
        ChestData data = new ChestData(1, 64, 1, "minecraft:overworld");
        config.trackedChests.add(data);
        data.startCountdown(1);
        // Back-dating the start by just over a minute makes the one-minute countdown expire
        // without waiting.
        data.countdownStartTime -= 60_001;
        String first = run("tick");
        assertTrue(first.contains("[chat]   ⏰ CHEST TIMER FINISHED!"), first);
        assertTrue(first.contains("Chest at [1, 64, 1] is ready to check!"));
        assertTrue(first.contains("[sound] "));
        // A second tick prints nothing, so the finish message and sound come only once.
        assertEquals("", run("tick"));
    }

    @Test
    void trackedChestGetsGreenBoxOthersKeepDefault() {
        run("chest 1 64 1", "block 2 64 1", "look 1 64 1", "key O", "tick");
        String tracked = run("outline");
        // The box is one block wide on each axis, is given relative to the camera, and is drawn in
        // opaque green.
        assertTrue(tracked.contains("[outline] box 0.50 -1.62 0.50 to 1.50 -0.62 1.50 from the camera, colour 0.0 1.0 0.0 1.0"), tracked);
        assertFalse(tracked.contains("default outline"));
        assertEquals("default outline\n", run("look 2 64 1", "outline"));
    }

    @Test
    void keyIOpensMenuListingChests() {
        run("chest 1 64 1", "look 1 64 1", "key O", "tick", "put 1 64 1 honey_bottle 3", "use", "tick 8", "close", "tick");
        String menu = run("key I", "tick", "render");
        assertInstanceOf(ChestTrackerScreen.class, Play.GAME.client.field_1755);
        assertTrue(menu.contains("[1, 64, 1] overworld | honey_bottle"), menu);
        assertTrue(menu.contains("0 total"));
        // A single counted open gives one snapshot, with a last count of 3.
        assertTrue(menu.contains("No timer  | Snapshots: 1  | Last: 3"));
        assertTrue(menu.contains("[+ Period]"));
    }

    @Test
    void modMenuOpensTheScreenOnTheSharedConfig() {
        config.trackedChests.add(new ChestData(7, 8, 9, "minecraft:the_nether"));
        String menu = run("modmenu", "render");
        assertTrue(menu.contains("[screen] opened Chest Production Tracker"));
        // The row shows honey_bottle even though no item was set, so the chest falls back to the
        // config's default item.
        assertTrue(menu.contains("[7, 8, 9] the_nether | honey_bottle"), menu);
    }
}
