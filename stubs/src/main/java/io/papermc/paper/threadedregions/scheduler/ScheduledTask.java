// Stand-in (stubs/) for Paper's io.papermc.paper.threadedregions.scheduler.ScheduledTask; not the real API.
package io.papermc.paper.threadedregions.scheduler;

public interface ScheduledTask {

    /**
     * Returns nothing, unlike Paper's cancel, which returns a CancelledState.
     */
    void cancel();

    boolean isCancelled();
}
