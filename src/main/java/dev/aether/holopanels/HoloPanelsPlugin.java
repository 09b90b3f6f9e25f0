/*
 * Bootstraps Keystone on enable, then hangs the platform subcommand, gated by holopanels.admin,
 * under the holopanels command; on disable it shuts that same handle down.
 */
package dev.aether.holopanels;

import dev.aether.holopanels.libs.keystone.Keystone;
import dev.aether.holopanels.libs.keystone.KeystoneHandle;
import dev.aether.holopanels.libs.keystone.command.PlatformSubcommand;
import dev.aether.holopanels.libs.keystone.command.RootCommand;
import dev.aether.holopanels.libs.keystone.text.MessageService;

import org.bukkit.plugin.java.JavaPlugin;

/** The plugin's main class, named in plugin.yml. */
public final class HoloPanelsPlugin extends JavaPlugin {

    private KeystoneHandle keystone;

    @Override
    public void onEnable() {
        // Bootstrap must come first, because the message service and the subcommand both read from
        // this handle.
        keystone = Keystone.bootstrap(this);
        MessageService messages = keystone.messages();
        new RootCommand(messages, "command-usage")
                .register(new PlatformSubcommand(keystone, messages, "holopanels.admin"))
                .bind(this, "holopanels");
    }

    @Override
    public void onDisable() {
        keystone.shutdown();
    }
}
