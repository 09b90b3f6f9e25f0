package dev.aether.holopanels.libs.keystone.text;

import net.kyori.adventure.audience.Audience;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Resolves the Adventure {@link Audience} that represents a command sender.
 * This indirection lets callers target the console and players uniformly.
 */
public interface Audiences {

    /**
     * Resolve the Adventure audience for one sender, console included.
     */
    Audience of(CommandSender sender);

    /** Release any cached adapters. No-op on the pure fallback. */
    default void close() {
    }

    /**
     * Creates the strongest available audience resolver. When the console
     * sender itself is already an Audience, senders are used directly;
     * otherwise the platform adapter is used.
     */
    static Audiences create(JavaPlugin plugin) {
        // Senders already implement Audience, so they are cast directly, no adapter is built, and
        // close stays the default no-op.
        if (plugin.getServer().getConsoleSender() instanceof Audience) {
            return sender -> (Audience) sender;
        }
        return PlatformAudiences.create(plugin);
    }
}
