/*
 * Implements KeystoneScheduler on Folia by routing each kind of work to a different Folia
 * scheduler. Plain, delayed and repeating tasks go to the global region scheduler, entity tasks go
 * to the entity's own scheduler, location tasks go to the region scheduler and async work goes to
 * the async scheduler. Each ScheduledTask is wrapped as a KeystoneTask. Delays pass through delay,
 * and periods are clamped to at least one tick. The plugin given to the constructor owns every
 * task scheduled here.
 */
package dev.aether.holopanels.libs.keystone.compat.folia;

import dev.aether.holopanels.libs.keystone.scheduler.KeystoneScheduler;
import dev.aether.holopanels.libs.keystone.scheduler.KeystoneTask;

import io.papermc.paper.threadedregions.scheduler.ScheduledTask;

import java.util.concurrent.CompletableFuture;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;

/**
 * KeystoneScheduler on Folia's region schedulers. Loaded by name from
 * {@link dev.aether.holopanels.libs.keystone.compat.Adapters#selectScheduler}, only on Folia.
 */
public final class FoliaScheduler implements KeystoneScheduler {

    private final Plugin plugin;

    public FoliaScheduler(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override public KeystoneTask run(Runnable task) {
        // The ScheduledTask argument Folia passes in is dropped; callers cancel through the
        // KeystoneTask that wrap returns.
        return wrap(plugin.getServer().getGlobalRegionScheduler().run(plugin, scheduled -> task.run()));
    }

    @Override public KeystoneTask runLater(Runnable task, long delayTicks) {
        return wrap(plugin.getServer().getGlobalRegionScheduler().runDelayed(
                plugin, scheduled -> task.run(), delay(delayTicks)));
    }

    @Override public KeystoneTask runTimer(Runnable task, long delayTicks, long periodTicks) {
        // A period of 0 or less becomes 1 tick, so runTimer(task, 0, 0) first fires after 1 tick
        // and then fires every tick.
        return wrap(plugin.getServer().getGlobalRegionScheduler().runAtFixedRate(
                plugin, scheduled -> task.run(), delay(delayTicks), Math.max(1L, periodTicks)));
    }

    @Override public KeystoneTask atEntity(Entity entity, Runnable task) {
        // The null argument is the retired callback, so nothing extra runs if the entity is
        // removed first; 1 tick is the shortest delay Folia allows.
        return wrap(entity.getScheduler().run(plugin, scheduled -> task.run(), null, 1L));
    }

    @Override public KeystoneTask atEntityTimer(Entity entity, Runnable task, long delayTicks, long periodTicks) {
        return wrap(entity.getScheduler().runAtFixedRate(
                plugin, scheduled -> task.run(), null, delay(delayTicks), Math.max(1L, periodTicks)));
    }

    @Override public KeystoneTask atLocation(Location location, Runnable task) {
        return wrap(plugin.getServer().getRegionScheduler().run(plugin, location, scheduled -> task.run()));
    }

    @Override public KeystoneTask async(Runnable task) {
        return wrap(plugin.getServer().getAsyncScheduler().runNow(plugin, scheduled -> task.run()));
    }

    @Override public CompletableFuture<Boolean> teleport(Entity entity, Location target) {
        // Delegates to the entity's asynchronous teleport; the future carries whether the teleport
        // succeeded.
        return entity.teleportAsync(target);
    }

    @Override public boolean ownsRegion(Location location) {
        // True only when the calling thread's region owns this location.
        return plugin.getServer().isOwnedByCurrentRegion(location);
    }

    @Override public boolean isFolia() {
        return true;
    }

    /**
     * Folia refuses delays under one tick, so zero and negative delays run on the next tick, as
     * BukkitScheduler's clamp to zero does.
     */
    private static long delay(long ticks) {
        return Math.max(1L, ticks);
    }

    /**
     * Adapts a ScheduledTask. Folia hands out no task for an entity already removed; that task never
     * runs, so it reads as cancelled.
     */
    private static KeystoneTask wrap(ScheduledTask task) {
        return new KeystoneTask() {
            @Override public void cancel() {
                if (task != null) {
                    task.cancel();
                }
            }

            @Override public boolean isCancelled() {
                return task == null || task.isCancelled();
            }
        };
    }
}
