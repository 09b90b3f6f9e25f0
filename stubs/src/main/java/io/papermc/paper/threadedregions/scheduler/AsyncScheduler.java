// Stand-in (stubs/) for Paper's AsyncScheduler: only the members HoloPanels calls; not the real API.
package io.papermc.paper.threadedregions.scheduler;

import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;

public interface AsyncScheduler {

    ScheduledTask runNow(Plugin plugin, Consumer<ScheduledTask> task);
}
