package dev.aether.holopanels.libs.keystone.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.NamespacedKey;
import org.bukkit.plugin.Plugin;

/**
 * A namespaced registry of implementations whose entries are <em>owned by the registering
 * plugin</em>.
 *
 * <p>Rules the registry enforces:
 * <ul>
 *   <li>keys must be in the registering plugin's own namespace (no hijacking {@code minecraft:}
 *       or a neighbour's namespace);</li>
 *   <li>one key, one value — re-registration is refused, not silently shadowed;</li>
 *   <li>registrations are owned: {@link #unregisterAll(Plugin)} tears down an entire plugin;</li>
 *   <li>every mutation notifies listeners, so dependent caches and GUIs can rebuild themselves.</li>
 * </ul>
 *
 * @param <V> the implementation type
 */
public final class OwnedRegistry<V> {

    /**
     * The owner is null for internal entries, so unregisterAll never removes them.
     */
    private record Owned<V>(Plugin owner, V value) {}

    private final String description;
    private final Map<NamespacedKey, Owned<V>> entries = new ConcurrentHashMap<>();
    /**
     * Guarded by locking the list itself. The entries map is concurrent and takes no lock.
     */
    private final List<Runnable> changeListeners = new ArrayList<>();

    public OwnedRegistry(String description) {
        this.description = description;
    }

    /**
     * Register {@code value} under {@code id}, owned by {@code owner}. The returned
     * {@link Registration} removes the entry again.
     */
    public Registration register(Plugin owner, NamespacedKey id, V value) {
        // A throwaway key, used only to learn the namespace Bukkit derives from this plugin.
        String ownerNamespace = new NamespacedKey(owner, "x").getNamespace();
        if (!id.getNamespace().equals(ownerNamespace)) {
            throw new IllegalArgumentException(owner.getName() + " may only register "
                    + description + " in its own namespace '" + ownerNamespace + "', not '" + id + "'");
        }
        // putIfAbsent checks and inserts in one step, so two concurrent registrations of one key
        // cannot both succeed.
        Owned<V> owned = new Owned<>(owner, value);
        if (entries.putIfAbsent(id, owned) != null) {
            throw new IllegalArgumentException("A " + description + " is already registered as " + id);
        }
        fireChanged();
        // One flag per registration makes close() idempotent: only the first call removes the
        // entry and notifies. Only this registration's own entry is removed, never a newer one
        // under the same key.
        AtomicBoolean active = new AtomicBoolean(true);
        return new Registration() {
            @Override public void close() {
                if (active.compareAndSet(true, false)) {
                    entries.computeIfPresent(id, (key, current) -> current == owned ? null : current);
                    fireChanged();
                }
            }
            @Override public boolean isActive() {
                return active.get();
            }
        };
    }

    /** Register an internal entry with no owning plugin. */
    public void registerInternal(NamespacedKey id, V value) {
        // Unlike register(), there is no namespace check, and put() replaces any existing entry
        // without error.
        entries.put(id, new Owned<>(null, value));
        fireChanged();
    }

    public Optional<V> get(NamespacedKey id) {
        Owned<V> owned = entries.get(id);
        return owned == null ? Optional.empty() : Optional.of(owned.value());
    }

    public boolean contains(NamespacedKey id) {
        return entries.containsKey(id);
    }

    public Collection<NamespacedKey> ids() {
        // Returns a copy, so callers get a snapshot and cannot change the registry through it.
        return List.copyOf(entries.keySet());
    }

    public Collection<V> values() {
        List<V> values = new ArrayList<>(entries.size());
        for (Owned<V> owned : entries.values()) values.add(owned.value());
        return values;
    }

    public int size() {
        return entries.size();
    }

    /** Remove everything a plugin registered. Call from {@code onDisable}. */
    public boolean unregisterAll(Plugin owner) {
        // Fires one change event no matter how many entries were removed, and none if the plugin
        // owned nothing.
        boolean changed = entries.entrySet().removeIf(entry -> owner.equals(entry.getValue().owner()));
        if (changed) fireChanged();
        return changed;
    }

    public void clear() {
        if (!entries.isEmpty()) {
            entries.clear();
            fireChanged();
        }
    }

    /**
     * Listen for registry changes (register/unregister/clear), so caches and menus can rebuild
     * when an implementation appears or disappears.
     */
    public void onChanged(Runnable listener) {
        synchronized (changeListeners) {
            changeListeners.add(listener);
        }
    }

    private void fireChanged() {
        List<Runnable> snapshot;
        synchronized (changeListeners) {
            // Listeners are copied under the lock and run outside it, so a listener may call
            // onChanged() without blocking or disturbing the iteration.
            snapshot = List.copyOf(changeListeners);
        }
        // Runs synchronously on the mutating thread, after the change is already in the map. An
        // exception stops the remaining listeners and propagates to the caller.
        for (Runnable listener : snapshot) listener.run();
    }
}
