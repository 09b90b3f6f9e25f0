package dev.aether.holopanels.libs.keystone.config;

/**
 * A holder for a configuration snapshot that can be replaced on reload.
 *
 * <p>{@linkplain #set(Object) Replacement} is a single volatile write, so a reader never needs a lock:
 * it simply captures {@link #get()} and uses that value for the rest of its call.
 *
 * @param <T> the snapshot type
 */
public final class Snapshot<T> {

    /**
     * Volatile makes a replacement visible to reader threads without a lock; a reader that calls
     * get() twice may see two different snapshots.
     */
    private volatile T value;

    public Snapshot(T initial) {
        // The initial value is not null-checked, unlike set, so get() can return null until the
        // first replacement.
        this.value = initial;
    }

    /** Returns the currently committed snapshot. */
    public T get() {
        return value;
    }

    /**
     * Atomically replaces the committed snapshot.
     *
     * <p>Commit only after parsing and validation have succeeded, so that a bad file never replaces the
     * existing values; the last good snapshot keeps serving.
     *
     * @throws IllegalArgumentException if {@code replacement} is null
     */
    public void set(T replacement) {
        // Rejecting null means a failed reload cannot blank out the committed snapshot.
        if (replacement == null) {
            throw new IllegalArgumentException("snapshot value must not be null");
        }
        this.value = replacement;
    }
}
