// Stand-in (stubs/) for org.bukkit.entity.Entity, with Paper's region members; not the real Bukkit API.
package org.bukkit.entity;

import io.papermc.paper.threadedregions.scheduler.EntityScheduler;

import java.util.concurrent.CompletableFuture;

import org.bukkit.Location;

public interface Entity {

    Location getLocation();

    boolean teleport(Location location);

    CompletableFuture<Boolean> teleportAsync(Location location);

    EntityScheduler getScheduler();
}
