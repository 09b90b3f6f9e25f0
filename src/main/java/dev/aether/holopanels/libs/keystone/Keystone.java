package dev.aether.holopanels.libs.keystone;

import dev.aether.holopanels.libs.keystone.compat.Platform;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Entry point of the Keystone library. Call {@link #bootstrap(JavaPlugin)} once from your plugin's
 * {@code onEnable} to obtain a {@link KeystoneHandle} that gives access to every shared service.
 *
 * <pre>{@code
 * @Override
 * public void onEnable() {
 *     this.keystone = Keystone.bootstrap(this);
 *     // keystone.messages(), keystone.registry(...), keystone.items(), keystone.scheduler() ...
 * }
 *
 * @Override
 * public void onDisable() {
 *     keystone.shutdown();
 * }
 * }</pre>
 */
public final class Keystone {

    /** The package this library ships under when used unrelocated (i.e. without shading rewrites). */
    private static final String UNRELOCATED_ROOT = String.join(".", "dev", "bwmp", "keystone");

    /**
     * Read once at class initialisation; every later call returns the same value.
     */
    private static final String VERSION = readVersion();

    /**
     * Static entry points only; never instantiated.
     */
    private Keystone() {
    }

    /**
     * Bootstraps Keystone for the given plugin: detects the server platform and creates the plugin-scoped handle
     * exposing every service.
     *
     * @param plugin the plugin requesting services
     * @return the service handle for the plugin
     */
    public static KeystoneHandle bootstrap(JavaPlugin plugin) {
        if (plugin == null) {
            throw new IllegalArgumentException("plugin must not be null");
        }
        // Warns before the version banner, so the warning appears first in the log.
        warnIfNotRelocated(plugin);
        Platform platform = Platform.detect(plugin.getServer());
        plugin.getLogger().info("Keystone " + VERSION + " on " + platform);
        return new KeystoneHandle(plugin, platform);
    }

    /**
     * @return the Keystone version read from {@code keystone.properties}, or {@code unknown}
     */
    public static String version() {
        return VERSION;
    }

    /**
     * @return {@code true} if Keystone was shaded under a plugin-private package rather than its default
     *         {@code dev.bwmp.keystone} namespace
     */
    public static boolean isRelocated() {
        // Uses the package this class actually has at runtime, so shading that moves the class
        // changes the result.
        return !UNRELOCATED_ROOT.equals(packageOf(Keystone.class.getName()));
    }

    private static String packageOf(String className) {
        int lastDot = className.lastIndexOf('.');
        // A class with no dot in its name yields an empty package, which never equals the root.
        return lastDot < 0 ? "" : className.substring(0, lastDot);
    }

    private static void warnIfNotRelocated(JavaPlugin plugin) {
        if (isRelocated()) {
            return;
        }
        plugin.getLogger().severe("=".repeat(72));
        plugin.getLogger().severe("DEVELOPER WARNING! Keystone has not been relocated.");
        plugin.getLogger().severe("Plugin '" + plugin.getName() + "' ships Keystone at " + UNRELOCATED_ROOT);
        plugin.getLogger().severe("Set <keystone.libs.package> in your pom to a package unique to this");
        plugin.getLogger().severe("plugin, e.g. " + plugin.getClass().getPackage().getName() + ".libs");
        plugin.getLogger().severe("=".repeat(72));
    }

    private static String readVersion() {
        // A relative name resolves against this class's package, so the properties file must move
        // with the class when relocated.
        try (InputStream in = Keystone.class.getResourceAsStream("keystone.properties")) {
            if (in == null) {
                return "unknown";
            }
            Properties properties = new Properties();
            properties.load(in);
            return properties.getProperty("version", "unknown");
        } catch (IOException ignored) {
            return "unknown";
        }
    }
}
