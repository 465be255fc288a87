package com.normelio;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the stand-in host with the mod on a fresh world, once per test class (each class runs in its own
 * JVM), and runs console lines through it, returning what they printed.
 */
public abstract class HostTest {
    protected static StandInLauncher host;
    protected static Path world;

    @BeforeAll
    static void startHost() throws Exception {
        world = Files.createTempDirectory("normelio-world");
        host = new StandInLauncher();
        capture(() -> host.start(world));
    }

    /** Runs the console lines and returns everything they printed. */
    protected static String run(final String... lines) {
        return capture(() -> {
            for (final String line : lines) {
                host.run(line);
            }
        });
    }

    protected static String capture(final Runnable action) {
        final PrintStream old = System.out;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        final String printed = out.toString(StandardCharsets.UTF_8);
        old.print(printed);
        return printed;
    }
}
