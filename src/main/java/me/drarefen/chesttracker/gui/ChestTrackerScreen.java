/*
 * Shows the tracked chests from a shared ChestTrackerConfig in a scrollable panel, one row per
 * chest with totals, an hourly rate, per-period counts and a countdown, plus controls to change
 * the item, reset, delete, time a chest and manage display periods. method_25426 sizes the rows
 * and clamps the scroll, then buildWidgets makes every button and edit box anew from the config
 * and four mode fields. Most handlers change the config or a mode field, save when data changed,
 * then rebuild through method_25423. method_25394 repeats the same geometry by hand, so overlay
 * sizes in both places must stay in step.
 */
package me.drarefen.chesttracker.gui;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import me.drarefen.chesttracker.config.ChestTrackerConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

@Environment(EnvType.CLIENT)
public class ChestTrackerScreen extends class_437 {
    /**
     * The config is shared with the rest of the program. Rows, periods and timers are read from it
     * and changed in place, and the handlers call save after each data change.
     */
    private final ChestTrackerConfig config;
    /**
     * Index into config.trackedChests of the first visible row. method_25426 clamps it, and
     * method_25401 moves it one row per scroll event.
     */
    private int scrollOffset = 0;
    /**
     * Set only in method_25426 from the screen height, so it is zero until the first init runs.
     */
    private int maxVisibleRows = 0;
    /**
     * Index of the chest whose item is being edited, or -1 for none. buildWidgets and method_25394
     * also require it to be below the current row count.
     */
    private int editingIndex = -1;
    /**
     * Edit box of the item overlay. It is only non-null while that overlay is built, and the
     * Confirm handler reads it.
     */
    private class_342 itemEditBox = null;
    /**
     * Together with removingPeriod, editingIndex and editingTimerIndex, this picks the open
     * overlay. Each of the four opening buttons clears the other three, so only one is set at a
     * time.
     */
    private boolean addingPeriod = false;
    private class_342 periodEditBox = null;
    /**
     * Index of the chest whose countdown is being set, or -1 for none. It follows the same bounds
     * rule as editingIndex.
     */
    private int editingTimerIndex = -1;
    private class_342 timerEditBox = null;
    private boolean removingPeriod = false;

    /**
     * Gap between the screen edges and the main panel, applied on every side.
     */
    private static final int PANEL_MARGIN = 16;
    private static final int HEADER_HEIGHT = 50;
    /**
     * Vertical space per chest. It fits three text lines drawn at offsets 4, 16 and 28 and the
     * buttons drawn at offset 3.
     */
    private static final int ROW_HEIGHT = 52;
    private static final int FOOTER_HEIGHT = 40;

    /**
     * The title text passed to super is not drawn by method_25394, which draws its own header
     * instead.
     */
    public ChestTrackerScreen(ChestTrackerConfig config) {
        super(class_2561.method_43470("Chest Production Tracker"));
        this.config = config;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Space left for rows after the header, the footer and both margins. For a 300-pixel-high
        // screen, 300 - 50 - 40 - 32 = 178, which gives 178 / 52 = 3 rows.
        int contentHeight = this.field_22790 - HEADER_HEIGHT - FOOTER_HEIGHT - PANEL_MARGIN * 2;
        // Kept at one or more, so a very short screen still lists a row instead of none or a
        // negative count.
        this.maxVisibleRows = Math.max(1, contentHeight / ROW_HEIGHT);
        int totalRows = config.trackedChests.size();
        // Pulls the offset back after a resize or a deletion. For example, 5 chests with 3 visible
        // rows allow an offset of at most 2, and an empty list forces 0.
        this.scrollOffset = Math.min(this.scrollOffset, Math.max(0, totalRows - maxVisibleRows));
        buildWidgets();
    }

    private void buildWidgets() {
        // Removes the widgets of the previous build first, so each rebuild does not stack
        // duplicate buttons.
        this.method_37067();

        int panelX = PANEL_MARGIN;
        int panelW = this.field_22789 - PANEL_MARGIN * 2;
        int contentStartY = PANEL_MARGIN + HEADER_HEIGHT;
        // The footer buttons sit 10 pixels above the bottom margin and are 20 pixels tall.
        int footerY = this.field_22790 - PANEL_MARGIN - 20 - 10;

        // Opens the add-period overlay and closes any other overlay before rebuilding, so only one
        // set of overlay widgets exists.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§e+ Period"), b -> {
            addingPeriod = true;
            removingPeriod = false;
            editingIndex = -1;
            editingTimerIndex = -1;
            method_25423(field_22787, field_22789, field_22790);
        }).method_46434(panelX + 5, footerY, 65, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("§c- Period"), b -> {
            removingPeriod = true;
            addingPeriod = false;
            editingIndex = -1;
            editingTimerIndex = -1;
            method_25423(field_22787, field_22789, field_22790);
        }).method_46434(panelX + 75, footerY, 65, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Close"), b -> method_25419())
                .method_46434(this.field_22789 / 2 + 70, footerY, 70, 20).method_46431());

        List<ChestTrackerConfig.ChestData> chests = config.trackedChests;
        int totalRows = chests.size();
        // The bounds match the row loop in method_25394, so buttons line up with the drawn rows
        // for the same offset.
        for (int i = 0; i < maxVisibleRows && i + scrollOffset < totalRows; i++) {
            int idx = i + scrollOffset;
            int rowY = contentStartY + i * ROW_HEIGHT;

            // The four row buttons are laid out from this x position: the timer at +0 (24 wide),
            // Item at +28 (36 wide), Rst at +68 and Del at +104 (32 wide each), leaving 4-pixel
            // gaps.
            int btnX = panelX + panelW - 210;

            ChestTrackerConfig.ChestData chestData = chests.get(idx);

            // Three states: a running countdown shows a stop label, an expired one shows an alert
            // label, and otherwise a start label.
            String timerLabel;
            if (chestData.isCountdownActive() && !chestData.isCountdownExpired()) {
                timerLabel = "§c⏹";
            } else if (chestData.isCountdownExpired()) {
                timerLabel = "§a⏱!";
            } else {
                timerLabel = "§a⏱";
            }
            this.method_37063(class_4185.method_46430(class_2561.method_43470(timerLabel), b -> {
                // The chest is looked up again by index when clicked, not taken from chestData
                // captured at build time.
                ChestTrackerConfig.ChestData d = chests.get(idx);
                // A running timer is stopped at once. In every other case, including an expired
                // timer, a click opens the timer overlay to start a new one.
                if (d.isCountdownActive() && !d.isCountdownExpired()) {
                    d.stopCountdown();
                    config.save();
                    method_25423(field_22787, field_22789, field_22790);
                } else {
                    editingTimerIndex = idx;
                    editingIndex = -1;
                    addingPeriod = false;
                    removingPeriod = false;
                    method_25423(field_22787, field_22789, field_22790);
                }
            }).method_46434(btnX, rowY + 3, 24, 16)
              .method_46436(class_7919.method_47407(
                      class_2561.method_43470("§7Click to start/stop the countdown timer.")))
              .method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470("§fItem"), b -> {
                editingIndex = idx;
                addingPeriod = false;
                removingPeriod = false;
                editingTimerIndex = -1;
                method_25423(field_22787, field_22789, field_22790);
            }).method_46434(btnX + 28, rowY + 3, 36, 16)
              .method_46436(class_7919.method_47407(
                      class_2561.method_43470("§7Change the specific item tracked by this chest.")))
              .method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470("§eRst"), b -> {
                // Does not rebuild, so the timer label built for this row stays as it was until
                // the next rebuild. Rows are redrawn every frame regardless.
                chests.get(idx).resetTracking();
                config.save();
            }).method_46434(btnX + 68, rowY + 3, 32, 16)
              .method_46436(class_7919.method_47407(
                      class_2561.method_43470("§eReset§7 all tracking data and snapshots for this chest.")))
              .method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470("§cDel"), b -> {
                // Removes by position. Clearing both edit indexes matters because later rows shift
                // down by one and an open overlay would otherwise point at a different chest.
                config.trackedChests.remove(idx);
                config.save();
                editingIndex = -1;
                editingTimerIndex = -1;
                method_25423(field_22787, field_22789, field_22790);
            }).method_46434(btnX + 104, rowY + 3, 32, 16)
              .method_46436(class_7919.method_47407(
                      class_2561.method_43470("§cDelete§7 this chest from the tracker.")))
              .method_46431());
        }

        // The upper bound guards against a stale index after chests were removed.
        if (editingIndex >= 0 && editingIndex < totalRows) {
            int editW = 280, editH = 85;
            int editX = this.field_22789 / 2 - editW / 2;
            int editY = this.field_22790 / 2 - editH / 2;

            ChestTrackerConfig.ChestData editData = chests.get(editingIndex);
            
            this.itemEditBox = new class_342(this.field_22793, editX + 15, editY + 28, editW - 30, 16, class_2561.method_43470("Item ID"));
            // Prefilled with the id currently in effect for the chest, so confirming without
            // typing keeps it.
            this.itemEditBox.method_1852(editData.getEffectiveItemId(config));
            this.itemEditBox.method_1880(100);
            this.method_37063(this.itemEditBox);
            
            this.method_37063(class_4185.method_46430(class_2561.method_43470("§aConfirm"), b -> {
                String val = this.itemEditBox.method_1882().trim();
                ChestTrackerConfig.ChestData d = chests.get(editingIndex);
                // Blank input, or input equal to the default id, stores null instead of a
                // per-chest id. For example, typing the default id back leaves no override on the
                // chest.
                d.trackedItemId = (val.isEmpty() || val.equals(config.defaultTrackedItemId)) ? null : val;
                // Tracking is reset on every confirm, even if the id did not change, so counts for
                // one item never mix with counts for another.
                d.resetTracking();
                config.save();
                editingIndex = -1;
                itemEditBox = null;
                method_25423(field_22787, field_22789, field_22790);
            }).method_46434(this.field_22789 / 2 - 65, editY + 52, 60, 20).method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> {
                editingIndex = -1;
                itemEditBox = null;
                method_25423(field_22787, field_22789, field_22790);
            }).method_46434(this.field_22789 / 2 + 5, editY + 52, 60, 20).method_46431());
        }

        if (addingPeriod) {
            int editW = 260, editH = 85;
            int editX = this.field_22789 / 2 - editW / 2;
            int editY = this.field_22790 / 2 - editH / 2;

            periodEditBox = new class_342(this.field_22793, editX + 15, editY + 28, editW - 30, 16, class_2561.method_43470("Minutes"));
            periodEditBox.method_1852("");
            // Ten characters can still exceed int range, for example "9999999999". parseInt then
            // throws, and that case is ignored like any other bad input.
            periodEditBox.method_1880(10);
            this.method_37063(periodEditBox);

            this.method_37063(class_4185.method_46430(class_2561.method_43470("§aAdd"), b -> {
                try {
                    String val = periodEditBox.method_1882().trim();
                    int mins = Integer.parseInt(val);
                    // Zero, negative and duplicate values are dropped silently. The list is sorted
                    // after each add, so [15, 60] plus 30 gives [15, 30, 60].
                    if (mins > 0 && !config.displayPeriodMinutes.contains(mins)) {
                        config.displayPeriodMinutes.add(mins);
                        config.displayPeriodMinutes.sort(Integer::compareTo);
                        config.save();
                    }
                } catch (NumberFormatException e) { }
                addingPeriod = false;
                periodEditBox = null;
                method_25423(field_22787, field_22789, field_22790);
            }).method_46434(this.field_22789 / 2 - 65, editY + 52, 60, 20).method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> {
                addingPeriod = false;
                periodEditBox = null;
                method_25423(field_22787, field_22789, field_22790);
            }).method_46434(this.field_22789 / 2 + 5, editY + 52, 60, 20).method_46431());
        }

        if (editingTimerIndex >= 0 && editingTimerIndex < totalRows) {
            int editW = 280, editH = 85;
            int editX = this.field_22789 / 2 - editW / 2;
            int editY = this.field_22790 / 2 - editH / 2;

            timerEditBox = new class_342(this.field_22793, editX + 15, editY + 28, editW - 30, 16, class_2561.method_43470("Minutes"));
            // Prefilled with the configured default, so clicking Start without typing uses it.
            timerEditBox.method_1852(String.valueOf(config.defaultCountdownMinutes));
            timerEditBox.method_1880(10);
            this.method_37063(timerEditBox);

            this.method_37063(class_4185.method_46430(class_2561.method_43470("§a▶ Start"), b -> {
                try {
                    String val = timerEditBox.method_1882().trim();
                    int mins = Integer.parseInt(val);
                    // Non-positive values close the overlay without starting a countdown.
                    if (mins > 0) {
                        chests.get(editingTimerIndex).startCountdown(mins);
                        config.save();
                    }
                } catch (NumberFormatException e) { }
                editingTimerIndex = -1;
                timerEditBox = null;
                method_25423(field_22787, field_22789, field_22790);
            }).method_46434(this.field_22789 / 2 - 65, editY + 52, 60, 20).method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> {
                editingTimerIndex = -1;
                timerEditBox = null;
                method_25423(field_22787, field_22789, field_22790);
            }).method_46434(this.field_22789 / 2 + 5, editY + 52, 60, 20).method_46431());
        }

        // An empty period list opens nothing, even when removingPeriod is set.
        if (removingPeriod && !config.displayPeriodMinutes.isEmpty()) {
            int editW = 280;
            int btnCount = config.displayPeriodMinutes.size();
            // Ceiling division for four buttons per row. For example, 5 periods give (5 + 3) / 4 =
            // 2 rows and an overlay height of 50 + 48 = 98.
            int rows = (btnCount + 3) / 4;
            int editH = 50 + rows * 24;
            int editX = this.field_22789 / 2 - editW / 2;
            int editY = this.field_22790 / 2 - editH / 2;

            for (int pi = 0; pi < config.displayPeriodMinutes.size(); pi++) {
                int period = config.displayPeriodMinutes.get(pi);
                int row = pi / 4;
                int col = pi % 4;
                // Each column is 64 pixels apart, a 60-pixel button plus a 4-pixel gap.
                int bx = editX + 15 + col * 64;
                int by = editY + 28 + row * 24;

                this.method_37063(class_4185.method_46430(
                        class_2561.method_43470("§c✕ §f" + formatPeriodLabel(period)), b -> {
                    // Boxing picks List.remove(Object), which removes by value. Passing the int
                    // itself would remove by index instead.
                    config.displayPeriodMinutes.remove(Integer.valueOf(period));
                    config.save();
                    // Removing the last period also closes the overlay, since there is nothing
                    // left to show.
                    if (config.displayPeriodMinutes.isEmpty()) removingPeriod = false;
                    method_25423(field_22787, field_22789, field_22790);
                }).method_46434(bx, by, 60, 20).method_46431());
            }

            // Placed 24 pixels above the overlay's bottom edge, using the same editH the grid
            // height was derived from.
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> {
                removingPeriod = false;
                method_25423(field_22787, field_22789, field_22790);
            }).method_46434(this.field_22789 / 2 - 30, editY + editH - 24, 60, 20).method_46431());
        }
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Fills the whole screen with one solid color and draws nothing else.
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xF0101018);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Drawing order matters: background, then panel and text, then overlays, and widgets last.
        // Later draws cover earlier ones.
        method_25420(graphics, mouseX, mouseY, partialTick);

        int panelX = PANEL_MARGIN;
        int panelW = this.field_22789 - PANEL_MARGIN * 2;
        int panelY = PANEL_MARGIN;
        int panelH = this.field_22790 - PANEL_MARGIN * 2;
        drawPanel(graphics, panelX, panelY, panelW, panelH);

        int headerY = panelY + 6;
        // The header has three centred lines, 13 pixels apart, starting 6 pixels below the panel
        // top.
        graphics.method_25300(this.field_22793, "§6§l⛏ Chest Production Tracker", this.field_22789 / 2, headerY, 0xFFFFFF);

        StringBuilder periodsStr = new StringBuilder("§7Periods: ");
        // Periods are joined with separators between entries only. An empty list leaves just the
        // "Periods:" prefix.
        for (int i = 0; i < config.displayPeriodMinutes.size(); i++) {
            int m = config.displayPeriodMinutes.get(i);
            periodsStr.append("§e").append(formatPeriodLabel(m));
            if (i < config.displayPeriodMinutes.size() - 1) periodsStr.append("§8, ");
        }
        graphics.method_25300(this.field_22793, periodsStr.toString(), this.field_22789 / 2, headerY + 13, 0xFFFFFF);
        graphics.method_25300(this.field_22793, 
            "§8Default Item: §b" + config.defaultTrackedItemId + " §8| §7" + config.trackedChests.size() + "/30 chests", 
            this.field_22789 / 2, headerY + 26, 0xFFFFFF);

        int sepY = panelY + HEADER_HEIGHT - 3;
        graphics.method_25294(panelX + 4, sepY, panelX + panelW - 4, sepY + 1, 0xFF3A3A5A);

        int contentStartY = panelY + HEADER_HEIGHT;

        long now = System.currentTimeMillis();

        // The empty-list hint is drawn in addition to the row loop, which then draws no rows.
        if (config.trackedChests.isEmpty()) {
            graphics.method_25300(this.field_22793,
                    "§7No chests tracked.",
                    this.field_22789 / 2, contentStartY + 15, 0xFFFFFF);
            graphics.method_25300(this.field_22793,
                    "§8Look at a chest and press §fO §8to start.",
                    this.field_22789 / 2, contentStartY + 28, 0xFFFFFF);
        }

        for (int i = 0; i < maxVisibleRows && i + scrollOffset < config.trackedChests.size(); i++) {
            int dataIdx = i + scrollOffset;
            ChestTrackerConfig.ChestData data = config.trackedChests.get(dataIdx);
            int rowY = contentStartY + i * ROW_HEIGHT;

            // Shading follows the visible position i, not the data index, so the stripe pattern
            // stays fixed on screen while scrolling.
            if (i % 2 == 0) {
                graphics.method_25294(panelX + 2, rowY, panelX + panelW - 2, rowY + ROW_HEIGHT, 0x15FFFFFF);
            }

            // Only the "minecraft:" namespace is stripped. Other dimension ids are shown in full.
            String dimShort = data.dimension.replace("minecraft:", "");
            String itemId = data.getEffectiveItemId(config);
            // Keeps the text after the first colon. For example, "minecraft:iron_ingot" becomes
            // "iron_ingot", and an id without a colon is kept as is.
            String itemShort = itemId.contains(":") ? itemId.substring(itemId.indexOf(':') + 1) : itemId;

            String line1 = String.format("§f[%d, %d, %d] §8%s §7| §b%s",
                    data.x, data.y, data.z, dimShort, itemShort);
            graphics.method_25303(this.field_22793, line1, panelX + 8, rowY + 4, 0xFFFFFF);

            double allTimeRate = 0;
            String trackTime = "—";
            // Requires a recorded start time in the past, so the elapsed time is positive.
            // Otherwise the rate stays 0 and the duration shows a dash.
            if (data.firstTrackedTime > 0 && now > data.firstTrackedTime) {
                long elapsed = now - data.firstTrackedTime;
                // Milliseconds are converted to hours. For example, 540 items over 5,400,000 ms is
                // 1.5 hours, giving 360 per hour.
                double hours = elapsed / 3600000.0;
                if (hours > 0) allTimeRate = data.totalProduced / hours;
                trackTime = formatDuration(elapsed);
            }

            // US grouping gives a fixed format, for example 1234567 is shown as "1,234,567". The
            // default fraction limit of this instance also trims the rate.
            NumberFormat nf = NumberFormat.getInstance(Locale.US);
            StringBuilder line2 = new StringBuilder();
            line2.append(String.format("§a%s §7total §8(§e%s§7/hr§8) §7for §f%s",
                    nf.format(data.totalProduced), nf.format(allTimeRate), trackTime));

            // Per-period counts need at least two snapshots. A negative result from
            // getProducedInPeriod is shown as a dash.
            if (!config.displayPeriodMinutes.isEmpty() && data.snapshots.size() >= 2) {
                line2.append(" §8|");
                for (int m : config.displayPeriodMinutes) {
                    int produced = data.getProducedInPeriod(m);
                    if (produced >= 0) {
                        line2.append(String.format(" §e%s§8:§a%s", formatPeriodLabel(m), nf.format(produced)));
                    } else {
                        line2.append(String.format(" §e%s§8:§7-", formatPeriodLabel(m)));
                    }
                }
            }
            graphics.method_25303(this.field_22793, line2.toString(), panelX + 8, rowY + 16, 0xFFFFFF);

            StringBuilder line3 = new StringBuilder();
            // Same three timer states as the row button label, checked in the same order.
            if (data.isCountdownActive() && !data.isCountdownExpired()) {
                long remaining = data.getCountdownRemainingMs();
                line3.append("§a⏱ ").append(formatDuration(remaining)).append(" left");
            } else if (data.isCountdownExpired()) {
                line3.append("§c§l⏰ TIMER DONE!");
            } else {
                line3.append("§8⏱ No timer");
            }
            line3.append("  §8| Snapshots: ").append(nf.format(data.snapshots.size()));
            // A negative lastCount hides the "Last" field.
            if (data.lastCount >= 0) {
                line3.append("  §8| Last: §f").append(nf.format(data.lastCount));
            }
            graphics.method_25303(this.field_22793, line3.toString(), panelX + 8, rowY + 28, 0xFFFFFF);
        }

        int totalRows = config.trackedChests.size();
        // Each scroll hint appears only when rows exist in that direction. The lower hint sits
        // just below the last visible row.
        if (scrollOffset > 0) {
            graphics.method_25300(this.field_22793, "§7▲ Scroll Up",
                    this.field_22789 / 2, contentStartY - 10, 0xFFFFFF);
        }
        if (scrollOffset + maxVisibleRows < totalRows) {
            int bottomY = contentStartY + maxVisibleRows * ROW_HEIGHT;
            graphics.method_25300(this.field_22793, "§7▼ Scroll Down",
                    this.field_22789 / 2, bottomY + 2, 0xFFFFFF);
        }

        int footerSepY = this.field_22790 - PANEL_MARGIN - FOOTER_HEIGHT - 2;
        graphics.method_25294(panelX + 4, footerSepY, panelX + panelW - 4, footerSepY + 1, 0xFF3A3A5A);

        // Each overlay dims the whole screen, then draws a panel with the same size and centring
        // as buildWidgets used for its widgets.
        if (editingIndex >= 0 && editingIndex < totalRows) {
            graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xA0000000);
            int ow = 280, oh = 85;
            int ox = this.field_22789 / 2 - ow / 2;
            int oy = this.field_22790 / 2 - oh / 2;
            drawPanel(graphics, ox, oy, ow, oh);
            
            ChestTrackerConfig.ChestData ed = config.trackedChests.get(editingIndex);
            graphics.method_25300(this.field_22793, "§6Change item for [" + ed.x + ", " + ed.y + ", " + ed.z + "]", this.field_22789 / 2, oy + 8, 0xFFFFFF);
            graphics.method_25300(this.field_22793, "§8Leave blank for default. Resets tracking.", this.field_22789 / 2, oy + 18, 0xFFFFFF);
        }

        if (addingPeriod) {
            graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xA0000000);
            int ow = 260, oh = 85;
            int ox = this.field_22789 / 2 - ow / 2;
            int oy = this.field_22790 / 2 - oh / 2;
            drawPanel(graphics, ox, oy, ow, oh);
            graphics.method_25300(this.field_22793, "§6Add Display Period", this.field_22789 / 2, oy + 8, 0xFFFFFF);
            graphics.method_25300(this.field_22793, "§8Enter time in minutes (e.g. 15)", this.field_22789 / 2, oy + 18, 0xFFFFFF);
        }

        if (editingTimerIndex >= 0 && editingTimerIndex < totalRows) {
            graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xA0000000);
            int ow = 280, oh = 85;
            int ox = this.field_22789 / 2 - ow / 2;
            int oy = this.field_22790 / 2 - oh / 2;
            drawPanel(graphics, ox, oy, ow, oh);
            
            ChestTrackerConfig.ChestData td = config.trackedChests.get(editingTimerIndex);
            graphics.method_25300(this.field_22793, "§6Start timer for [" + td.x + ", " + td.y + ", " + td.z + "]", this.field_22789 / 2, oy + 8, 0xFFFFFF);
            graphics.method_25300(this.field_22793, "§8Enter countdown duration in minutes", this.field_22789 / 2, oy + 18, 0xFFFFFF);
        }

        if (removingPeriod && !config.displayPeriodMinutes.isEmpty()) {
            graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xA0000000);
            int btnCount = config.displayPeriodMinutes.size();
            int rows = (btnCount + 3) / 4;
            // Same height formula as in buildWidgets, so the grid buttons and the Done button fall
            // inside this panel.
            int ow = 280, oh = 50 + rows * 24;
            int ox = this.field_22789 / 2 - ow / 2;
            int oy = this.field_22790 / 2 - oh / 2;
            drawPanel(graphics, ox, oy, ow, oh);
            graphics.method_25300(this.field_22793, "§6Remove Display Period", this.field_22789 / 2, oy + 8, 0xFFFFFF);
            graphics.method_25300(this.field_22793, "§8Click a period to remove it", this.field_22789 / 2, oy + 18, 0xFFFFFF);
        }

        // Widgets are drawn last, so the overlay edit boxes and buttons appear above the dimming
        // layers. They are drawn here, not through super, whose background would cover the rest.
        for (class_364 child : this.method_25396()) {
            // Only class_339 children are drawn, so any other kind of child would be skipped here.
            if (child instanceof class_339 widget) widget.method_25394(graphics, mouseX, mouseY, partialTick);
        }
    }

    /**
     * Draws a border by filling the full box and then a 1-pixel inset interior, and adds a 1-pixel
     * line along the top inside edge.
     */
    private void drawPanel(class_332 graphics, int x, int y, int w, int h) {
        graphics.method_25294(x, y, x + w, y + h, 0xFF2A2A3A);
        graphics.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, 0xFF181820);
        graphics.method_25294(x + 1, y + 1, x + w - 1, y + 2, 0xFF3A3A5A);
    }

    /**
     * Truncates rather than rounds, and shows only the two largest units. For example, 3,725,000
     * ms is 3725 s, which becomes "1h 2m".
     */
    private String formatDuration(long millis) {
        long totalSeconds = millis / 1000;
        if (totalSeconds < 60) return totalSeconds + "s";
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        if (minutes < 60) return minutes + "m " + seconds + "s";
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours < 24) return hours + "h " + minutes + "m";
        long days = hours / 24;
        hours = hours % 24;
        return days + "d " + hours + "h";
    }

    /**
     * Examples: 45 gives "45m", 120 gives "2h", 90 gives "1h30m".
     */
    private String formatPeriodLabel(int minutes) {
        if (minutes < 60) return minutes + "m";
        if (minutes % 60 == 0) return (minutes / 60) + "h";
        return (minutes / 60) + "h" + (minutes % 60) + "m";
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double hAmount, double vAmount) {
        int totalRows = config.trackedChests.size();
        int maxScroll = Math.max(0, totalRows - maxVisibleRows);

        // A positive amount moves up one row and a negative one moves down one row, whatever its
        // size. Zero leaves the offset unchanged but still rebuilds below.
        if (vAmount > 0) {
            scrollOffset = Math.max(0, scrollOffset - 1);
        } else if (vAmount < 0) {
            scrollOffset = Math.min(maxScroll, scrollOffset + 1);
        }

        // A rebuild is required, because the row buttons are placed for the current offset. The
        // open edit box's text is carried over, as the rebuild makes the box anew.
        String typed = null;
        for (class_364 child : this.method_25396()) {
            // Only one overlay is open at a time, so at most one edit box is found. If there were
            // several, the last one would win.
            if (child instanceof class_342 box) typed = box.method_1882();
        }
        method_25423(field_22787, field_22789, field_22790);
        for (class_364 child : this.method_25396()) {
            if (typed != null && child instanceof class_342 box) box.method_1852(typed);
        }
        // Returning true reports the scroll as handled on every call.
        return true;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

}
