/*
 * Clicks the tracker menu's buttons and types into its fields, then checks the config's lists and
 * ChestData fields directly, because the menu edits those same objects. Before each test, three
 * chests at x 1, 2 and 3 are added to a fresh config, and the menu is opened with key I.
 */
package me.drarefen.chesttracker;

import static me.drarefen.chesttracker.Play.run;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import me.drarefen.chesttracker.config.ChestTrackerConfig;
import me.drarefen.chesttracker.config.ChestTrackerConfig.ChestData;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The menu's buttons, driven as a player clicks and types. */
class ScreenRulesTest {
    private ChestTrackerConfig config;

    @BeforeEach
    void setUp() {
        config = Play.reset();
        config.trackedChests.add(new ChestData(1, 64, 1, "minecraft:overworld"));
        config.trackedChests.add(new ChestData(2, 64, 1, "minecraft:overworld"));
        config.trackedChests.add(new ChestData(3, 64, 1, "minecraft:overworld"));
        run("key I", "tick");
    }

    @Test
    void periodsAddOnlyNewPositiveNumbersAndRemoveByValue() {
        // Each of these is refused: 0 is not positive, 5 is already in the list and abc is not a
        // number, so the defaults stay unchanged.
        for (String refused : new String[] {"0", "5", "abc"}) run("click + Period", "type " + refused, "click Add");
        assertEquals(List.of(5, 10, 30, 60), config.displayPeriodMinutes);
        run("click + Period", "type 7", "click Add");
        // The new 7 goes in at its sorted place, between 5 and 10.
        assertEquals(List.of(5, 7, 10, 30, 60), config.displayPeriodMinutes);
        // After "- Period", clicking a period's label removes that value; the 1h label removes 60.
        run("click - Period", "click 1h");
        assertEquals(List.of(5, 7, 10, 30), config.displayPeriodMinutes);
    }

    @Test
    void itemStoresNullForBlankOrDefaultAndResetsData() {
        ChestData data = config.trackedChests.get(0);
        data.totalProduced = 9;
        run("click Item", "type minecraft:iron_ingot", "click Confirm");
        assertEquals("minecraft:iron_ingot", data.trackedItemId);
        // Setting a different item resets the chest's data, so totalProduced drops from 9 to 0.
        assertEquals(0, data.totalProduced);
        // Blank input stores null, so the chest follows the config default.
        run("click Item", "type", "click Confirm");
        assertNull(data.trackedItemId);
        data.trackedItemId = "minecraft:iron_ingot";
        // Typing the default item's id also stores null rather than the id itself.
        run("click Item", "type minecraft:honey_bottle", "click Confirm");
        assertNull(data.trackedItemId);
    }

    @Test
    void timerButtonStartsAndStops() {
        ChestData data = config.trackedChests.get(0);
        run("click ⏱", "type 2", "click Start");
        assertTrue(data.isCountdownActive());
        // The 2 minutes typed are stored as 2 * 60,000 = 120,000 ms.
        assertEquals(120_000, data.countdownDurationMs);
        run("click ⏹");
        assertFalse(data.isCountdownActive());
    }

    @Test
    void delRemovesItsRow() {
        // Rows follow list order, so "Del 2" removes the chest at x 2 and leaves the other two in
        // order.
        run("click Del 2");
        assertEquals(List.of(new ChestData(1, 64, 1, "minecraft:overworld"), new ChestData(3, 64, 1, "minecraft:overworld")),
                config.trackedChests);
    }

    @Test
    void scrollStaysWithinTheRows() {
        // Scrolling down stops at the last row, and no Scroll Down button is shown there.
        String bottom = run("scroll -1", "scroll -1", "render");
        assertTrue(bottom.contains("[3, 64, 1]") && !bottom.contains("[1, 64, 1]"), bottom);
        assertFalse(bottom.contains("Scroll Down"));
        // Scrolling back up returns to the first row, with no Scroll Up button at the top.
        String top = run("scroll 1", "scroll 1", "render");
        assertTrue(top.contains("[1, 64, 1]") && !top.contains("Scroll Up"), top);
    }
}
