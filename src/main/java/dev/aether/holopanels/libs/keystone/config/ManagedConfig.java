/*
 * Keeps one YAML file from the plugin's data folder parsed in memory. The constructor calls
 * reload, which copies the bundled resource only when the file is absent and then parses the file.
 * Readers use yaml or string against the last parsed copy.
 */
package dev.aether.holopanels.libs.keystone.config;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file in the plugin's data folder, seeded from the bundled resource of the same name on first load so
 * server owners can edit it.
 */
public final class ManagedConfig {

    private final JavaPlugin plugin;
    private final String resourceName;
    private final File file;
    /**
     * Replaced whole on reload, so a reader keeps a consistent view for the rest of its call.
     */
    private volatile YamlConfiguration yaml;

    public ManagedConfig(JavaPlugin plugin, String resourceName) {
        this.plugin = plugin;
        this.resourceName = resourceName;
        this.file = new File(plugin.getDataFolder(), resourceName);
        reload();
    }

    /** Re-reads the file from disk, copying the bundled resource first if the file is missing. */
    public void reload() {
        if (!file.exists()) {
            // Edits on disk survive, because the copy happens only while no file exists, and
            // replace is false.
            plugin.saveResource(resourceName, false);
        }
        yaml = YamlConfiguration.loadConfiguration(file);
    }

    /** The parsed file as last loaded. */
    public YamlConfiguration yaml() {
        return yaml;
    }

    /** The value at {@code key} as a string, or {@code fallback} when it is missing. */
    public String string(String key, String fallback) {
        // Changes on disk show here only after reload.
        return yaml.getString(key, fallback);
    }
}
