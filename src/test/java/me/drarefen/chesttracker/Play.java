package me.drarefen.chesttracker;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import me.drarefen.chesttracker.config.ChestTrackerConfig;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import standin.Game;

/** The stand-in game, started once per test JVM from the mod's fabric.mod.json, and its printed output. */
final class Play {
    static final Path CONFIG = Path.of("config", "chest_tracker.json");
    static final String CONFIG_AT_START;
    static final Game GAME;

    static {
        try {
            // Deleting first makes the game start with no file, so CONFIG_AT_START holds what the
            // mod writes from nothing.
            Files.deleteIfExists(CONFIG);
            GAME = new Game();
            CONFIG_AT_START = Files.readString(CONFIG);
        } catch (Exception e) {
            // A failure here fails every test that uses Play.
            throw new ExceptionInInitializerError(e);
        }
    }

    /** A new world and a fresh config, with no screen open and the last session ended. */
    static ChestTrackerConfig reset() {
        // Closing and ticking ends any screen and chest visit an earlier test left open; looking
        // at the sky aims at nothing.
        run("close", "tick", "look sky");
        // A new world drops every block placed by earlier tests.
        GAME.client.field_1687 = new class_1937(new class_2960("minecraft", "overworld"), true);
        return ChestTracker.config = new ChestTrackerConfig();
    }

    static String run(String... commands) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, UTF_8));
        try {
            for (String command : commands) GAME.run(command);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            // Restored even when a command throws.
            System.setOut(out);
        }
        return printed.toString(UTF_8);
    }
}
