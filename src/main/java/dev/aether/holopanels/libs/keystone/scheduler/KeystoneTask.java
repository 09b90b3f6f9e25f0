/*
 * A cancellable handle that reports whether it is cancelled.
 */
package dev.aether.holopanels.libs.keystone.scheduler;

/** A task handed out by a {@link KeystoneScheduler}. */
public interface KeystoneTask {

    void cancel();

    boolean isCancelled();
}
