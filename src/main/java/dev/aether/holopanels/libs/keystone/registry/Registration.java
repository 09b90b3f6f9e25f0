package dev.aether.holopanels.libs.keystone.registry;

/** A live registration; {@link #close()} removes the entry (idempotent). */
public interface Registration extends AutoCloseable {

    /**
     * Narrowed to throw no checked exception, so try-with-resources needs no catch.
     */
    @Override
    void close();

    /**
     * True until the first close().
     */
    boolean isActive();
}
