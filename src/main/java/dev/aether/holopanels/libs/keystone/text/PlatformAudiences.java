/*
 * Adapts Bukkit command senders to Adventure audiences through the Adventure Bukkit platform
 * adapter, which `Audiences.create` picks when senders are not audiences themselves. Each resolver
 * creates one BukkitAudiences instance, which `close` releases.
 */
package dev.aether.holopanels.libs.keystone.text;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.platform.bukkit.BukkitAudiences;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/** bukkit-platform-backed resolver used where senders are not Adventure audiences themselves. */
final class PlatformAudiences implements Audiences {

    private final BukkitAudiences audiences;

    private PlatformAudiences(JavaPlugin plugin) {
        this.audiences = BukkitAudiences.create(plugin);
    }

    static Audiences create(JavaPlugin plugin) {
        return new PlatformAudiences(plugin);
    }

    @Override
    public Audience of(CommandSender sender) {
        return audiences.sender(sender);
    }

    @Override
    public void close() {
        audiences.close();
    }
}
