/*
 * Checks ChestData's counting and timer rules and the config file's load and save, using the real
 * file config/chest_tracker.json. Snapshot-based checks build their history with withSnapshots,
 * relative to one fixed "now". The load test rewrites the file step by step, so its steps depend
 * on one another's order.
 */
package me.drarefen.chesttracker.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.drarefen.chesttracker.config.ChestTrackerConfig.ChestData;
import me.drarefen.chesttracker.config.ChestTrackerConfig.Snapshot;
import org.junit.jupiter.api.Test;

/** ChestData's rules and the config file's load and save. */
class ChestTrackerConfigTest {
    private static final Path FILE = Path.of("config", "chest_tracker.json");

    /**
     * Takes pairs of minutes-ago and count; for example (10, 100) becomes a snapshot at now -
     * 600,000 ms with count 100.
     */
    private static ChestData withSnapshots(long now, int... minutesAgoAndCount) {
        ChestData data = new ChestData(1, 2, 3, "minecraft:overworld");
        for (int i = 0; i < minutesAgoAndCount.length; i += 2) {
            data.snapshots.add(new Snapshot(now - minutesAgoAndCount[i] * 60_000L, minutesAgoAndCount[i + 1]));
        }
        return data;
    }

    @Test
    void producedAndRateUseTheClosestSnapshot() {
        long now = System.currentTimeMillis();
        // The history is 100 ten minutes ago, 130 five minutes ago and 120 now.
        ChestData data = withSnapshots(now, 10, 100, 5, 130, 0, 120);
        // The snapshot closest to ten minutes back is the first one, so 120 - 100 = 20 were
        // produced; 20 per 10 minutes is 120 per hour.
        assertEquals(20, data.getProducedInPeriod(10));
        assertEquals(120.0, data.getRateForPeriod(10), 1e-9);
        // For five minutes the closest snapshot is 130, and 120 - 130 is a drop, which gives 0.
        assertEquals(0, data.getProducedInPeriod(5), "a drop counts 0");
        assertEquals(0.0, data.getRateForPeriod(5));
        // One minute back is closest to the newest snapshot itself, so there is nothing to compare
        // against and the result is -1.
        assertEquals(-1, data.getProducedInPeriod(1), "the newest is closest");
        assertEquals(-1, data.getRateForPeriod(1));
        ChestData single = withSnapshots(now, 10, 100);
        assertEquals(-1, single.getProducedInPeriod(10));
        assertEquals(-1, single.getRateForPeriod(10));
    }

    @Test
    void snapshotsAreCappedAt200() {
        ChestData data = new ChestData();
        // 205 additions with counts 0 to 204 keep the newest 200, so the oldest left has count 5.
        for (int i = 0; i < 205; i++) data.addSnapshot(i);
        assertEquals(200, data.snapshots.size());
        assertEquals(5, data.snapshots.get(0).count);
    }

    @Test
    void countdownStates() {
        ChestData data = new ChestData();
        data.startCountdown(0);
        assertFalse(data.isCountdownActive());
        data.startCountdown(1);
        assertTrue(data.isCountdownActive());
        assertFalse(data.isCountdownExpired());
        // Being 60,001 ms past the start is beyond the one-minute duration.
        data.countdownStartTime -= 60_001;
        assertTrue(data.isCountdownExpired());
        data.stopCountdown();
        assertFalse(data.isCountdownActive() || data.isCountdownExpired());
    }

    @Test
    void resetKeepsPositionItemAndTimerAndIdentityIsPositionAndDimension() {
        ChestData data = withSnapshots(System.currentTimeMillis(), 5, 1, 0, 4);
        data.trackedItemId = "minecraft:iron_ingot";
        data.totalProduced = 3;
        data.lastCount = 4;
        data.startCountdown(5);
        data.resetTracking();
        // Equality ignores counts and snapshots, so the reset entry still equals a fresh one at
        // the same place.
        assertEquals(new ChestData(1, 2, 3, "minecraft:overworld"), data);
        assertNotEquals(new ChestData(1, 2, 3, "minecraft:the_nether"), data);
        assertEquals("minecraft:iron_ingot", data.getEffectiveItemId(new ChestTrackerConfig()));
        assertTrue(data.isCountdownActive());
        assertEquals(0, data.totalProduced);
        assertEquals(-1, data.lastCount);
        assertTrue(data.snapshots.isEmpty());
        // An empty item id falls back to the config default, just as null does.
        data.trackedItemId = "";
        assertEquals("minecraft:honey_bottle", data.getEffectiveItemId(new ChestTrackerConfig()));
    }

    @Test
    void loadGivesDefaultsForMissingEmptyMalformedOrPartialFilesAndReadsSavesBack() throws Exception {
        // With no file, load returns the defaults and writes them.
        Files.deleteIfExists(FILE);
        assertEquals(List.of(5, 10, 30, 60), ChestTrackerConfig.load().displayPeriodMinutes);
        assertTrue(Files.exists(FILE), "defaults are written");
        Files.writeString(FILE, "");
        assertEquals(60, ChestTrackerConfig.load().defaultCountdownMinutes);
        Files.writeString(FILE, "{\"trackedChests\": [");
        assertEquals(60, ChestTrackerConfig.load().defaultCountdownMinutes);
        // Malformed JSON gives the defaults but leaves the file as it was.
        assertEquals("{\"trackedChests\": [", Files.readString(FILE), "a malformed file is not overwritten");
        Files.writeString(FILE, "{\"defaultCountdownMinutes\": 5}");
        ChestTrackerConfig partial = ChestTrackerConfig.load();
        assertEquals(5, partial.defaultCountdownMinutes);
        // A partial file keeps its given field, and the rest take their defaults.
        assertEquals("minecraft:honey_bottle", partial.defaultTrackedItemId);
        partial.trackedChests.add(withSnapshots(1000, 0, 7));
        partial.save();
        ChestData read = ChestTrackerConfig.load().trackedChests.get(0);
        assertEquals(partial.trackedChests.get(0), read);
        // Equality does not compare snapshots, so the snapshot count is checked separately after
        // the round trip.
        assertEquals(7, read.snapshots.get(0).count);
    }
}
