/*
 * Base class for tests that need a running server. Before each test, it attaches one log recorder
 * to the Tester and HoloPanels loggers, builds a new Server in a JUnit temporary folder, loads the
 * plugin described by tester.yml and bootstraps Keystone for it. After each test, it detaches the
 * recorder again. Subclasses use server, tester, keystone and log, and turn output into comparable
 * strings with console and plain.
 */
package dev.aether.holopanels;

import dev.aether.holopanels.libs.keystone.Keystone;
import dev.aether.holopanels.libs.keystone.KeystoneHandle;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server with the Tester plugin, which bootstraps Keystone, and records the plugins' logs. */
abstract class StandInTest {

    @TempDir
    Path dir;
    Server server;
    JavaPlugin tester;
    KeystoneHandle keystone;
    final Recorder recorder = new Recorder();
    /**
     * log is the recorder's own list, not a copy, so it grows as messages are logged.
     */
    final List<LogRecord> log = recorder.records;
    /** Held here, since the log manager keeps loggers only while something else does. */
    private final List<Logger> loggers = List.of(Logger.getLogger("Tester"), Logger.getLogger("HoloPanels"));
    /** Keeps every record logged to the loggers it is added to. */
    static final class Recorder extends Handler {

        final List<LogRecord> records = new ArrayList<>();

        @Override public void publish(LogRecord record) {
            records.add(record);
        }

        @Override public void flush() {
        }

        @Override public void close() {
        }
    }

    @BeforeEach
    void startServer() throws Exception {
        // The handlers are added before the server starts, so messages logged while the plugin
        // loads and enables are captured too.
        loggers.forEach(logger -> logger.addHandler(recorder));
        // Creating the Server clears every registered event handler and makes Bukkit.getServer
        // return this server, so no state carries over from the previous test.
        server = new Server(dir.toFile());
        tester = server.loadPlugin("tester.yml");
        keystone = Keystone.bootstrap(tester);
    }

    @AfterEach
    void removeHandler() {
        // The loggers are global, so without this every later test's records would also go to this
        // test's recorder.
        loggers.forEach(logger -> logger.removeHandler(recorder));
    }

    List<String> logged() {
        return log.stream().map(LogRecord::getMessage).toList();
    }

    /** What the console printed while {@code action} ran, a line each. */
    static List<String> console(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer before the output is read.
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            // Restoring in finally keeps System.out correct even when the action throws.
            System.setOut(original);
        }
        // Example: two println calls of "a" and "b" give ["a", "b"], with no trailing empty line.
        return out.toString().lines().toList();
    }

    static List<String> plain(List<Component> messages) {
        return messages.stream().map(PlainTextComponentSerializer.plainText()::serialize).toList();
    }
}
