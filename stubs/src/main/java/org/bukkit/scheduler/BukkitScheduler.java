// Stand-in (stubs/) for org.bukkit.scheduler.BukkitScheduler and Paper's region schedulers: one tick loop on
// the main thread, advanced by tick(), and a thread pool for async tasks. Not the real server's scheduler.
package org.bukkit.scheduler;

import io.papermc.paper.threadedregions.scheduler.AsyncScheduler;
import io.papermc.paper.threadedregions.scheduler.EntityScheduler;
import io.papermc.paper.threadedregions.scheduler.GlobalRegionScheduler;
import io.papermc.paper.threadedregions.scheduler.RegionScheduler;
import io.papermc.paper.threadedregions.scheduler.ScheduledTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler implements GlobalRegionScheduler, RegionScheduler, EntityScheduler, AsyncScheduler {

    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "StandIn async");
        thread.setDaemon(true);
        return thread;
    });
    private long currentTick;

    /** A task due on tick {@code next}; a positive {@code period} repeats it. */
    private static final class Task implements BukkitTask, ScheduledTask {

        private final Consumer<? super Task> body;
        private final long period;
        private long next;
        private volatile boolean cancelled;

        private Task(Consumer<? super Task> body, long next, long period) {
            this.body = body;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    /** Runs one server tick: every due task, in the order they were scheduled. */
    public void tick() {
        currentTick++;
        for (Task task : tasks) {
            if (task.cancelled) {
                tasks.remove(task);
            } else if (task.next <= currentTick) {
                if (task.period > 0) {
                    task.next += task.period;
                } else {
                    tasks.remove(task);
                }
                try {
                    task.body.accept(task);
                } catch (RuntimeException exception) {
                    Logger.getLogger("StandIn").log(Level.WARNING, "A scheduled task threw", exception);
                }
            }
        }
    }

    /** A delay under one tick runs on the next tick. */
    private Task schedule(Consumer<? super Task> body, long delay, long period) {
        Task task = new Task(body, currentTick + Math.max(1L, delay), period);
        tasks.add(task);
        return task;
    }

    private Task async(Consumer<? super Task> body) {
        Task task = new Task(body, 0, 0);
        pool.execute(() -> {
            if (!task.cancelled) {
                body.accept(task);
            }
        });
        return task;
    }

    /** Folia refuses delays and periods under one tick. */
    private static long folia(long ticks) {
        if (ticks < 1) {
            throw new IllegalArgumentException("Ticks must be at least 1, got " + ticks);
        }
        return ticks;
    }

    /**
     * The plugin is ignored here; Bukkit throws if it is not enabled and ties the task to it, so
     * disabling the plugin cancels the task.
     */
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(scheduled -> task.run(), 0, 0);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(scheduled -> task.run(), delay, 0);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A zero period runs once here, whereas Bukkit treats it as one tick and repeats every
        // tick.
        return schedule(scheduled -> task.run(), delay, period);
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return async(scheduled -> task.run());
    }

    @Override
    public ScheduledTask run(Plugin plugin, Consumer<ScheduledTask> task) {
        return schedule(task, 1, 0);
    }

    @Override
    public ScheduledTask runDelayed(Plugin plugin, Consumer<ScheduledTask> task, long delayTicks) {
        return schedule(task, folia(delayTicks), 0);
    }

    @Override
    public ScheduledTask runAtFixedRate(Plugin plugin, Consumer<ScheduledTask> task, long initialDelayTicks,
            long periodTicks) {
        return schedule(task, folia(initialDelayTicks), folia(periodTicks));
    }

    @Override
    public ScheduledTask run(Plugin plugin, Location location, Consumer<ScheduledTask> task) {
        return run(plugin, task);
    }

    @Override
    public ScheduledTask run(Plugin plugin, Consumer<ScheduledTask> task, Runnable retired, long delayTicks) {
        // The retired callback never runs and a task is always returned, whereas Paper's entity
        // scheduler returns null or runs retired once the entity is removed.
        return runDelayed(plugin, task, delayTicks);
    }

    @Override
    public ScheduledTask runAtFixedRate(Plugin plugin, Consumer<ScheduledTask> task, Runnable retired,
            long initialDelayTicks, long periodTicks) {
        return runAtFixedRate(plugin, task, initialDelayTicks, periodTicks);
    }

    @Override
    public ScheduledTask runNow(Plugin plugin, Consumer<ScheduledTask> task) {
        return async(task);
    }
}
