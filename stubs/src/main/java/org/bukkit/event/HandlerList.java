// Stand-in (stubs/) for org.bukkit.event.HandlerList: one list of every registered handler method, for all
// event types; not the real Bukkit API.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;

public final class HandlerList {

    /** A handler method of a listener, registered for a plugin. */
    public record Registered(Listener listener, Method method, EventPriority priority, Plugin plugin) {}

    /** Every registered handler, in registration order. */
    public static final List<Registered> REGISTERED = new CopyOnWriteArrayList<>();

    private HandlerList() {
    }

    public static void unregisterAll() {
        REGISTERED.clear();
    }

    public static void unregisterAll(Listener listener) {
        REGISTERED.removeIf(registered -> registered.listener() == listener);
    }
}
