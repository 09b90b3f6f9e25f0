/*
 * Runs the scheduler interface on the plain Bukkit scheduler, which has no regions. Every
 * synchronous call goes to the main server thread through `plugin.getServer().getScheduler()`. The
 * entity and location variants ignore their target and delegate to `run` or `runTimer`. Each
 * Bukkit task is wrapped so that callers only see cancel and isCancelled.
 */
package dev.aether.holopanels.libs.keystone.scheduler;

import java.util.concurrent.CompletableFuture;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

/** KeystoneScheduler implementation for non-Folia servers. */
public final class BukkitScheduler implements KeystoneScheduler {

    private final Plugin plugin;

    public BukkitScheduler(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override public KeystoneTask run(Runnable task) {
        return wrap(plugin.getServer().getScheduler().runTask(plugin, task));
    }

    @Override public KeystoneTask runLater(Runnable task, long delayTicks) {
        // Negative delays are clamped to zero, so `runLater(task, -5)` is scheduled exactly as a
        // delay of 0 would be.
        return wrap(plugin.getServer().getScheduler().runTaskLater(plugin, task, Math.max(0L, delayTicks)));
    }

    @Override public KeystoneTask runTimer(Runnable task, long delayTicks, long periodTicks) {
        // The period is raised to at least one tick, so a period of 0 or -3 repeats every tick.
        return wrap(plugin.getServer().getScheduler().runTaskTimer(
                plugin, task, Math.max(0L, delayTicks), Math.max(1L, periodTicks)));
    }

    @Override public KeystoneTask atEntity(Entity entity, Runnable task) {
        // With no regions, the entity is unused and the task runs as a global task.
        return run(task);
    }

    @Override public KeystoneTask atEntityTimer(Entity entity, Runnable task, long delayTicks, long periodTicks) {
        return runTimer(task, delayTicks, periodTicks);
    }

    @Override public KeystoneTask atLocation(Location location, Runnable task) {
        return run(task);
    }

    @Override public KeystoneTask async(Runnable task) {
        return wrap(plugin.getServer().getScheduler().runTaskAsynchronously(plugin, task));
    }

    @Override public CompletableFuture<Boolean> teleport(Entity entity, Location target) {
        CompletableFuture<Boolean> future = new CompletableFuture<>();
        // A RuntimeException from teleport completes the future exceptionally instead of escaping
        // into the scheduled task.
        run(() -> {
            try {
                future.complete(entity.teleport(target));
            } catch (RuntimeException exception) {
                future.completeExceptionally(exception);
            }
        });
        return future;
    }

    @Override public boolean ownsRegion(Location location) {
        // Every location counts as owned, because one main thread owns the whole world here.
        return true;
    }

    @Override public boolean isFolia() {
        return false;
    }

    private static KeystoneTask wrap(BukkitTask task) {
        // This adapter forwards both calls to the Bukkit task and keeps no state of its own.
        return new KeystoneTask() {
            @Override public void cancel() {
                task.cancel();
            }

            @Override public boolean isCancelled() {
                return task.isCancelled();
            }
        };
    }
}
