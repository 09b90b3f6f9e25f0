// Stand-in (stubs/) for org.bukkit.plugin.PluginManager: enables and disables plugins and hands events to the
// registered handlers; not the real Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;

public class PluginManager {

    private final Set<Plugin> enabled = new LinkedHashSet<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1) {
                method.setAccessible(true);
                HandlerList.REGISTERED.add(new HandlerList.Registered(listener, method, handler.priority(), plugin));
            }
        }
    }

    /** Hands the event to every handler whose parameter accepts it, lowest priority first. */
    public void callEvent(Event event) {
        List<HandlerList.Registered> handlers = new ArrayList<>(HandlerList.REGISTERED);
        handlers.sort(Comparator.comparing(HandlerList.Registered::priority));
        for (HandlerList.Registered handler : handlers) {
            // Handlers marked ignoreCancelled still get cancelled events here; Bukkit skips them.
            if (!handler.method().getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException | IllegalAccessException exception) {
                handler.plugin().getLogger().log(Level.SEVERE, "Could not pass "
                        + event.getClass().getSimpleName() + " to " + handler.plugin().getName(), exception);
            }
        }
    }

    public boolean isPluginEnabled(Plugin plugin) {
        return enabled.contains(plugin);
    }

    public void enablePlugin(Plugin plugin) {
        if (enabled.add(plugin)) {
            plugin.getLogger().info("Enabling " + plugin.getName());
            plugin.onEnable();
        }
    }

    /** Fires PluginDisableEvent for the plugin, then calls its onDisable. */
    public void disablePlugin(Plugin plugin) {
        if (enabled.remove(plugin)) {
            plugin.getLogger().info("Disabling " + plugin.getName());
            callEvent(new PluginDisableEvent(plugin));
            // Bukkit also cancels the plugin's tasks and unregisters its listeners on disable, but
            // this stub leaves both registered.
            plugin.onDisable();
        }
    }
}
