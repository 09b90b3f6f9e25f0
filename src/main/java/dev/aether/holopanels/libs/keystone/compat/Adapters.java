package dev.aether.holopanels.libs.keystone.compat;

import dev.aether.holopanels.libs.keystone.compat.base.BaseItemAdapter;
import dev.aether.holopanels.libs.keystone.compat.latest.LatestItemAdapter;
import dev.aether.holopanels.libs.keystone.compat.modern.ModernItemAdapter;
import dev.aether.holopanels.libs.keystone.scheduler.BukkitScheduler;
import dev.aether.holopanels.libs.keystone.scheduler.KeystoneScheduler;

import java.lang.reflect.Constructor;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * Selects the live adapter implementations based on the detected {@link Platform}.
 *
 * <p>Selection is done by probing for the target API methods rather than by string-comparing version
 * numbers, so a modern-looking version that lacks a method still resolves to a working tier.
 */
public final class Adapters {

    /**
     * Holds only static selection methods, so it is never instantiated.
     */
    private Adapters() {
    }

    /**
     * Picks the highest {@link ItemAdapter} tier the running server actually supports.
     *
     * <p>{@code ItemMeta#setItemModel} selects the latest tier; otherwise {@code setMaxStackSize}
     * selects the modern tier; otherwise the base tier is used.
     */
    public static ItemAdapter selectItemAdapter() {
        // The latest tier is probed first because that adapter also calls setMaxStackSize. Probing
        // setMaxStackSize first would route every newer server to the modern tier.
        if (Platform.methodExists(ItemMeta.class, "setItemModel", NamespacedKey.class)) {
            return new LatestItemAdapter();
        }

        // The parameter type must match the declared signature exactly; getMethod does no boxing,
        // so int.class would not find a method declared with Integer.
        if (Platform.methodExists(ItemMeta.class, "setMaxStackSize", Integer.class)) {
            return new ModernItemAdapter();
        }

        return new BaseItemAdapter();
    }

    /**
     * Selects a scheduler for the platform: the Bukkit scheduler on non-Folia servers, or the Folia
     * scheduler on Folia.
     *
     * <p>The Folia implementation is instantiated by reflection, so this class does not link against it
     * on servers that are not Folia.
     *
     * <p>If Folia is detected but its scheduler backend cannot be loaded, the failure is caught and
     * Keystone falls back to the Bukkit scheduler with a warning.
     */
    public static KeystoneScheduler selectScheduler(Plugin plugin, Platform platform) {
        if (!platform.isFolia()) {
            return new BukkitScheduler(plugin);
        }

        try {
            // The class is named by string, so loading Adapters never resolves the Folia scheduler
            // or its Folia-only dependencies.
            Class<?> type = Class.forName("dev.aether.holopanels.libs.keystone.compat.folia.FoliaScheduler");
            Constructor<?> constructor = type.getConstructor(Plugin.class);
            return (KeystoneScheduler) constructor.newInstance(plugin);
        } catch (ReflectiveOperationException | LinkageError exception) {
            plugin.getLogger().warning("Folia detected but its scheduler backend could not be loaded ("
                    + exception + "). Falling back to the Bukkit scheduler, which will not work correctly here.");
            return new BukkitScheduler(plugin);
        }
    }
}
