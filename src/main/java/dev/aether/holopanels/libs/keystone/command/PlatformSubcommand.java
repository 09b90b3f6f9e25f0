/*
 * Answers a diagnostic subcommand by sending the sender a header, then one gray line per entry of
 * the platform description, then lines for the library version and relocation state, the item
 * adapter tier, the scheduler kind and the item feature flags. Each line is built as markup and
 * parsed before it goes through the message service. Text supplied by the platform and item
 * adapter is escaped first. The version string and the boolean values are joined in directly.
 */
package dev.aether.holopanels.libs.keystone.command;

import dev.aether.holopanels.libs.keystone.Keystone;
import dev.aether.holopanels.libs.keystone.KeystoneHandle;
import dev.aether.holopanels.libs.keystone.text.KeystoneText;
import dev.aether.holopanels.libs.keystone.text.MessageService;

/**
 * Built-in {@code platform} subcommand: it prints the detected server platform, the Keystone version/relocation
 * state, and the selected compatibility adapters.
 *
 * <pre>{@code root.register(new PlatformSubcommand(keystone, messages, permissionNode));}</pre>
 */
public final class PlatformSubcommand implements Subcommand {

    private final KeystoneHandle keystone;
    private final MessageService messages;
    /**
     * Returned unchanged by permission(); a blank value makes RootCommand skip the permission
     * check for this subcommand.
     */
    private final String permission;

    public PlatformSubcommand(KeystoneHandle keystone, MessageService messages, String permission) {
        this.keystone = keystone;
        this.messages = messages;
        this.permission = permission;
    }

    @Override
    public String name() {
        return "platform";
    }

    @Override
    public String permission() {
        return permission;
    }

    @Override
    public String description() {
        return "Show detected server, version and compatibility adapters";
    }

    @Override
    public void execute(CommandContext context) {
        messages.sendComponent(context.sender(), KeystoneText.parse("<gray>--- <white>Platform<gray> ---"));
        // Each description line is escaped, so any angle brackets in it show as literal text
        // instead of being read as tags.
        for (String line : keystone.platform().describe()) {
            messages.sendComponent(context.sender(), KeystoneText.parse("<gray>" + escape(line)));
        }
        messages.sendComponent(context.sender(), KeystoneText.parse(
                "<gray>Keystone: <white>" + Keystone.version() + "<gray>, relocated=<white>" + Keystone.isRelocated()));
        messages.sendComponent(context.sender(), KeystoneText.parse(
                "<gray>Item tier: <white>" + escape(keystone.items().tierName())));
        messages.sendComponent(context.sender(), KeystoneText.parse(
                "<gray>Scheduler: <white>" + (keystone.scheduler().isFolia() ? "Folia (region)" : "Bukkit")));
        messages.sendComponent(context.sender(), KeystoneText.parse(
                "<gray>Item model: <white>" + keystone.items().supportsItemModel()
                        + "<gray>, max stack size: <white>" + keystone.items().supportsMaxStackSize()));
    }

    /** Escapes runtime text so it is not interpreted as markup when parsed. */
    private static String escape(String value) {
        return KeystoneText.escape(value);
    }
}
