package dev.aether.holopanels.libs.keystone.scheduler;

import java.util.concurrent.CompletableFuture;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

/**
 * Region-aware scheduling abstraction. On Paper, every operation runs on the
 * single server thread; on Folia, operations are dispatched to the regionised
 * scheduler that owns the relevant location or entity. This is what makes a
 * plugin Folia-safe: code must touch world state only inside the scheduler
 * callback for the owning region.
 */
public interface KeystoneScheduler {

    /** Run a global (non-region) task. */
    KeystoneTask run(Runnable task);

    /** Run a global task after a delay. */
    KeystoneTask runLater(Runnable task, long delayTicks);

    /** Run a repeating global task. */
    KeystoneTask runTimer(Runnable task, long delayTicks, long periodTicks);

    /** Run a task on the region thread that owns {@code entity}. */
    KeystoneTask atEntity(Entity entity, Runnable task);

    /** Run a repeating task scoped to an entity's region thread. */
    KeystoneTask atEntityTimer(Entity entity, Runnable task, long delayTicks, long periodTicks);

    /** Run a task on the region thread that owns {@code location}. */
    KeystoneTask atLocation(Location location, Runnable task);

    /** Run a task asynchronously off the region threads. */
    KeystoneTask async(Runnable task);

    /**
     * Teleport on the entity's owning region thread. Required on Folia, where
     * {@code Entity#teleport} must be called from the region that owns the
     * entity.
     */
    CompletableFuture<Boolean> teleport(Entity entity, Location target);

    /** {@code true} when {@code location} is owned by the current region thread. */
    boolean ownsRegion(Location location);

    /** {@code true} when running on Folia's regionised scheduling. */
    boolean isFolia();
}
