package dev.aether.holopanels.api;

/** Handle for an extension registration that can be closed. */
public interface Registration extends AutoCloseable {
    /**
     * Redeclared without a checked exception, so try-with-resources needs no catch.
     */
    @Override
    void close();

    boolean active();
}
