// Stand-in (stubs/) for org.bukkit.scheduler.BukkitTask; not the real Bukkit API.
package org.bukkit.scheduler;

public interface BukkitTask {

    void cancel();

    boolean isCancelled();
}
