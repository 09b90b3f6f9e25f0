/*
 * Tests Keystone's schedulers against the test server's tick loop, which only advances when the
 * test calls ticks(). The first test uses the scheduler that Keystone picks for this server, and
 * the second builds a FoliaScheduler directly. Every task appends its name to ran, and ticks()
 * appends a "|" after each tick. The expected lists therefore show which tick, or which point
 * before the first tick, each task ran in. Cancelling a timer between two tick batches shows the
 * last tick in which it fires.
 */
package dev.aether.holopanels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.aether.holopanels.libs.keystone.compat.folia.FoliaScheduler;
import dev.aether.holopanels.libs.keystone.scheduler.KeystoneScheduler;
import dev.aether.holopanels.libs.keystone.scheduler.KeystoneTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** Keystone's schedulers on the stand-in's tick loop. */
class SchedulerTest extends StandInTest {

    /**
     * Shared by the tasks and the tick marker. JUnit makes a new test instance for each method, so
     * each test starts with an empty list.
     */
    private final List<String> ran = new ArrayList<>();

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.getScheduler().tick();
            // The marker goes in after the tick, so every name before the n-th "|" ran during tick
            // n or earlier.
            ran.add("|");
        }
    }

    @Test
    void bukkitSchedulerRunsOnTicks() throws Exception {
        KeystoneScheduler scheduler = keystone.scheduler();
        Player player = server.addPlayer("Alex");
        Location target = new Location(1, 2, 3);
        assertFalse(scheduler.isFolia());
        scheduler.run(() -> ran.add("run"));
        scheduler.runLater(() -> ran.add("later"), 2);
        KeystoneTask timer = scheduler.runTimer(() -> ran.add("timer"), 0, 2);
        CompletableFuture<Boolean> teleported = scheduler.teleport(player, target);
        // The test server's teleportAsync completes at once, so a future that is still pending
        // shows that Keystone defers the teleport to a tick.
        assertFalse(teleported.isDone());
        ticks(3);
        timer.cancel();
        ticks(2);
        // run and the timer's first firing come before the first marker, and later comes in the
        // second tick. The period-2 timer fires again in the third tick. After the cancel, the
        // last two ticks add only markers.
        assertEquals(List.of("run", "timer", "|", "later", "|", "timer", "|", "|", "|"), ran);
        assertTrue(timer.isCancelled());
        assertTrue(teleported.get());
        assertEquals(target, player.getLocation());
        CompletableFuture<String> async = new CompletableFuture<>();
        scheduler.async(() -> async.complete(Thread.currentThread().getName()));
        // The name shows which thread the async task ran on. The five-second limit stops a task
        // that never runs from hanging the test.
        assertEquals("StandIn async", async.get(5, TimeUnit.SECONDS));
    }

    @Test
    void foliaSchedulerRunsGlobalEntityDelayedAndRepeatingTasks() {
        KeystoneScheduler scheduler = new FoliaScheduler(tester);
        Player player = server.addPlayer("Alex");
        scheduler.run(() -> ran.add("global"));
        scheduler.atEntity(player, () -> ran.add("entity"));
        scheduler.runLater(() -> ran.add("later"), 0);
        KeystoneTask timer = scheduler.atEntityTimer(player, () -> ran.add("timer"), -5, 0);
        ticks(2);
        timer.cancel();
        ticks(1);
        // All four tasks come before the first marker, so a delay of 0 and an initial delay of -5
        // both run at once. The timer fires again in the second tick despite its period of 0.
        // After the cancel, the third tick adds only a marker.
        assertEquals(List.of("global", "entity", "later", "timer", "|", "timer", "|", "|"), ran);
        assertTrue(timer.isCancelled());
        assertTrue(scheduler.isFolia());
        // This runs on the thread that created the Server, which isOwnedByCurrentRegion treats as
        // the owner of every location.
        assertTrue(scheduler.ownsRegion(player.getLocation()));
        // supplyAsync runs the check on a common-pool thread, which is not the main thread, so
        // ownership is false for any location.
        assertFalse(CompletableFuture.supplyAsync(() -> scheduler.ownsRegion(player.getLocation())).join());
    }
}
