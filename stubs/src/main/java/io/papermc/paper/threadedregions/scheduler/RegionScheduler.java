// Stand-in (stubs/) for Paper's RegionScheduler: only the members HoloPanels calls; not the real API.
package io.papermc.paper.threadedregions.scheduler;

import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public interface RegionScheduler {

    ScheduledTask run(Plugin plugin, Location location, Consumer<ScheduledTask> task);
}
