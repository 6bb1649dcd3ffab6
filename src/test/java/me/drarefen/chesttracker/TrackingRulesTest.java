/*
 * Checks the rules behind the tracking key and the counting done when a chest screen closes. These
 * rules are: nothing aimed at, a block that is not a container, the 30-chest cap, double chests,
 * and opens that are too short or that find fewer items than before.
 */
package me.drarefen.chesttracker;

import static me.drarefen.chesttracker.Play.run;
import static org.junit.jupiter.api.Assertions.*;

import me.drarefen.chesttracker.config.ChestTrackerConfig;
import me.drarefen.chesttracker.config.ChestTrackerConfig.ChestData;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules under the toggle key and the counting on close. */
class TrackingRulesTest {
    private ChestTrackerConfig config;

    @BeforeEach
    void setUp() {
        config = Play.reset();
    }

    @Test
    void toggleRefusesNothingAimedAtAPlainBlockAndThe31stChest() {
        // After reset the player is looking at the sky, so the key finds no block.
        assertTrue(run("key O", "tick").contains("[overlay] [Tracker] Look at a chest first!"));
        assertTrue(run("block 1 64 1", "look 1 64 1", "key O", "tick").contains("[overlay] [Tracker] Not a container block!"));
        // The list is filled to 30 directly, so the next toggle meets the cap and the size stays
        // at 30.
        for (int i = 0; i < 30; i++) config.trackedChests.add(new ChestData(i, 0, 0, "minecraft:overworld"));
        assertTrue(run("chest 2 64 1", "look 2 64 1", "key O", "tick").contains("[overlay] [Tracker] Max 30 chests reached!"));
        assertEquals(30, config.trackedChests.size());
    }

    @Test
    void doubleChestIsKeptAtTheSmallerHalf() {
        run("chest 5 64 5 west", "look 5 64 5", "key O", "tick");
        // The west half at x 4 is the other half of the chest at x 5, and the entry is stored at
        // the smaller x.
        assertEquals(new ChestData(4, 64, 5, "minecraft:overworld"), config.trackedChests.get(0));
        run("put 4 64 5 honey_bottle 2", "put 5 64 5 honey_bottle 3", "use", "tick 8", "close", "tick");
        // 2 in one half plus 3 in the other gives 5.
        assertEquals(5, config.trackedChests.get(0).lastCount, "both halves are counted");
        // Toggling at x 5 again finds the entry stored at x 4.
        assertTrue(run("key O", "tick").contains("Removed chest from tracking!"));
    }

    @Test
    void dropIsNotAddedAndQuickOpenStoresNothing() {
        run("chest 1 64 1", "look 1 64 1", "key O", "tick", "put 1 64 1 honey_bottle 10");
        ChestData data = config.trackedChests.get(0);
        // Three ticks are too short: lastCount keeps its unset value of -1 and no snapshot is
        // taken.
        run("use", "tick 3", "close", "tick");
        assertEquals(-1, data.lastCount);
        assertTrue(data.snapshots.isEmpty());
        run("use", "tick 8", "close", "tick", "take 1 64 1 honey_bottle 4", "use", "tick 8", "close", "tick");
        assertEquals(6, data.lastCount);
        // Going from 10 to 6 after 4 are taken counts as 0 produced, but both counted opens still
        // add a snapshot.
        assertEquals(0, data.totalProduced);
        assertEquals(2, data.snapshots.size());
    }
}
