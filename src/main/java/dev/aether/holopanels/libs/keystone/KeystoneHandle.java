package dev.aether.holopanels.libs.keystone;

import dev.aether.holopanels.libs.keystone.compat.Adapters;
import dev.aether.holopanels.libs.keystone.compat.ItemAdapter;
import dev.aether.holopanels.libs.keystone.compat.Platform;
import dev.aether.holopanels.libs.keystone.config.ManagedConfig;
import dev.aether.holopanels.libs.keystone.gui.GuiService;
import dev.aether.holopanels.libs.keystone.registry.OwnedRegistry;
import dev.aether.holopanels.libs.keystone.registry.ServiceRegistry;
import dev.aether.holopanels.libs.keystone.scheduler.KeystoneScheduler;
import dev.aether.holopanels.libs.keystone.text.MessageService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin-scoped access point to every Keystone service. Obtain one via {@link Keystone#bootstrap(JavaPlugin)}.
 * Call {@link #shutdown()} from {@code onDisable()} to unregister extensions and stop per-plugin services.
 */
public final class KeystoneHandle {

    private final JavaPlugin plugin;
    private final Platform platform;
    private final ItemAdapter itemAdapter;
    private final KeystoneScheduler scheduler;
    /**
     * Cleared on shutdown, after all shutdown tasks have run.
     */
    private final ServiceRegistry services = new ServiceRegistry();
    private final List<OwnedRegistry<?>> ownedRegistries = new ArrayList<>();
    private final List<Runnable> shutdownTasks = new ArrayList<>();
    /**
     * Starts true; shutdown flips it once, after which onShutdown rejects new tasks.
     */
    private final AtomicBoolean active = new AtomicBoolean(true);

    private final GuiService gui;
    private MessageService messages;
    private OwnerCleanupListener cleanupListener;

    KeystoneHandle(JavaPlugin plugin, Platform platform) {
        this.plugin = plugin;
        this.platform = platform;
        this.itemAdapter = Adapters.selectItemAdapter();
        this.scheduler = Adapters.selectScheduler(plugin, platform);
        this.gui = new GuiService(plugin);
        // Registered first, so with reverse-order shutdown the GUI closes last.
        onShutdown(gui::close);
    }

    public JavaPlugin plugin() {
        return plugin;
    }

    public Platform platform() {
        return platform;
    }

    public ItemAdapter items() {
        return itemAdapter;
    }

    public KeystoneScheduler scheduler() {
        return scheduler;
    }

    /**
     * @return the plugin-private service registry
     */
    public ServiceRegistry services() {
        return services;
    }

    /**
     * @return the shared {@code messages.yml} message service (lazily loaded)
     */
    public synchronized MessageService messages() {
        // Created on first call only; synchronized so concurrent first calls share one instance
        // and add one close task.
        if (messages == null) {
            messages = new MessageService(plugin, new ManagedConfig(plugin, "messages.yml"));
            // If the first call happens after shutdown, onShutdown throws IllegalStateException
            // here.
            onShutdown(messages::close);
        }
        return messages;
    }

    /**
     * @return the GUI service, closed on {@link #shutdown()}
     */
    public GuiService gui() {
        return gui;
    }

    /**
     * Loads a {@link ManagedConfig} for one of your plugin's {@code .yml} resources.
     */
    public ManagedConfig config(String resourceName) {
        // A new instance per call, not cached by this handle.
        return new ManagedConfig(plugin, resourceName);
    }

    /**
     * Creates a registry for a capability extensible at runtime. Extensions contributed by other plugins through the
     * returned registry are dropped automatically when their owner plugin disables.
     *
     * @param description human-readable noun used in log output (e.g. "action type provider")
     * @param <V>         the contract type extensions implement
     * @return the new registry, owned by this Keystone handle
     */
    public synchronized <V> OwnedRegistry<V> registry(String description) {
        OwnedRegistry<V> registry = new OwnedRegistry<>(description);
        ownedRegistries.add(registry);
        // One listener serves every registry; it is registered with the first registry and
        // unregistered at shutdown.
        if (cleanupListener == null) {
            cleanupListener = new OwnerCleanupListener();
            plugin.getServer().getPluginManager().registerEvents(cleanupListener, plugin);
            onShutdown(() -> HandlerList.unregisterAll(cleanupListener));
        }
        return registry;
    }

    public boolean isActive() {
        return active.get();
    }

    /**
     * Registers a task to run during {@link #shutdown()}.
     */
    public void onShutdown(Runnable task) {
        // A task added after shutdown would never run, so it is rejected instead.
        if (!active.get()) {
            throw new IllegalStateException("Keystone has already shut down for " + plugin.getName());
        }
        shutdownTasks.add(task);
    }

    /**
     * Shuts Keystone down for this plugin: runs registered shutdown tasks in reverse order and detaches all registries.
     * Idempotent. Call this from {@code onDisable()}.
     */
    public void shutdown() {
        // Only the first call proceeds; later calls return immediately.
        if (!active.compareAndSet(true, false)) {
            return;
        }
        // Reverse order: later tasks such as listener unregistration and message close run before
        // gui close.
        for (int i = shutdownTasks.size() - 1; i >= 0; i--) {
            try {
                shutdownTasks.get(i).run();
            } catch (RuntimeException e) {
                plugin.getLogger().warning("Keystone shutdown task failed: " + e);
            }
        }
        shutdownTasks.clear();
        // The listener task has already run, so no disable event can iterate this list while it is
        // cleared.
        ownedRegistries.clear();
        services.clear();
    }

    /**
     * Drops extensions of any other plugin as it disables, across every registry of this handle.
     */
    private final class OwnerCleanupListener implements Listener {

        @EventHandler
        public void onPluginDisable(PluginDisableEvent event) {
            // This plugin's own disable is left to shutdown.
            if (event.getPlugin().equals(plugin)) {
                return;
            }
            for (OwnedRegistry<?> registry : ownedRegistries) {
                // Every registry is checked, since one plugin may own extensions in several; each
                // drop logs a line.
                if (registry.unregisterAll(event.getPlugin())) {
                    plugin.getLogger().info("Dropped extensions registered by " + event.getPlugin().getName() + ".");
                }
            }
        }
    }
}
