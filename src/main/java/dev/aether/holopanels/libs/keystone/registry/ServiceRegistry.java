/*
 * Maps each Class to one instance in a ConcurrentHashMap, so registration and lookup may come from
 * any thread; clear empties the map.
 */
package dev.aether.holopanels.libs.keystone.registry;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/** Plugin-private services keyed by their type; one instance per type. */
public final class ServiceRegistry {

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    /** Registers {@code service} as the instance of {@code type}, replacing any earlier one. */
    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> Optional<T> get(Class<T> type) {
        // A type that is absent gives empty; register ties each value to its key type, so the cast
        // matches.
        return Optional.ofNullable(type.cast(services.get(type)));
    }

    public void clear() {
        services.clear();
    }
}
