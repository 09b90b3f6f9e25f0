package dev.aether.holopanels.libs.keystone.text;

import dev.aether.holopanels.libs.keystone.config.ManagedConfig;

import java.util.Map;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Config-backed MiniMessage message facade. Messages come from a
 * {@link ManagedConfig} so they are server-editable, while every parameter is
 * bound to a named {@link TagResolver} placeholder rather than interpolated
 * into the message source.
 *
 * <pre>
 * messages.send(sender, "player-not-found",
 *         MessageService.value("player", input));
 * Component broadcast = messages.get("mute-broadcast",
 *         MessageService.value("player", name),
 *         MessageService.component("reason", reasonComponent));
 * </pre>
 */
public final class MessageService {

    private final JavaPlugin plugin;
    private final ManagedConfig messages;
    private final Audiences audiences;

    /**
     * The audience resolver is created once per service; close releases it.
     */
    public MessageService(JavaPlugin plugin, ManagedConfig messages) {
        this.plugin = plugin;
        this.messages = messages;
        this.audiences = Audiences.create(plugin);
    }

    /** A text placeholder; the value is never parsed as MiniMessage. */
    public static TagResolver value(String key, String text) {
        // Null becomes an empty placeholder, so the tag renders as nothing instead of failing.
        return Placeholder.unparsed(key, text == null ? "" : text);
    }

    /** A placeholder resolving to a MiniMessage fragment rendered as markup. */
    public static TagResolver parsed(String key, String miniMessage) {
        // Unlike value, markup in this string takes effect in the output. Null becomes empty.
        return Placeholder.parsed(key, miniMessage == null ? "" : miniMessage);
    }

    /** A placeholder resolving to a pre-built Adventure {@link Component}. */
    public static TagResolver component(String key, Component component) {
        return Placeholder.component(key, component == null ? Component.empty() : component);
    }

    /** The rendered {@code key} message, without any prefix. */
    public Component get(String key, TagResolver... placeholders) {
        // Placeholders are resolved as tags, never spliced into the configured source.
        return KeystoneText.TRUSTED.deserialize(raw(key), placeholders);
    }

    /** The rendered {@code key} message with the configured {@code prefix}. */
    public Component prefixed(String key, TagResolver... placeholders) {
        String prefix = messages.string("prefix", "");
        // The prefix is joined before parsing, so tags left open in it carry into the message. A
        // missing prefix makes this equal to get.
        return KeystoneText.TRUSTED.deserialize(prefix + raw(key), placeholders);
    }

    public void send(CommandSender recipient, String key, TagResolver... placeholders) {
        audience(recipient).sendMessage(prefixed(key, placeholders));
    }

    public void send(CommandSender recipient, String key, Map<String, String> placeholders) {
        // Every map entry becomes an unparsed value placeholder, never markup.
        send(recipient, key, toResolvers(placeholders));
    }

    public void sendComponent(CommandSender recipient, Component message) {
        audience(recipient).sendMessage(message);
    }

    public void sendActionBar(CommandSender recipient, String key, TagResolver... placeholders) {
        // Action bars use get, so they never carry the prefix.
        audience(recipient).sendActionBar(get(key, placeholders));
    }

    /** Resolve the recipient's Adventure audience. */
    public Audience audience(CommandSender sender) {
        return audiences.of(sender);
    }

    /** The underlying audience resolver for callers that manage many recipients. */
    public Audiences audiences() {
        return audiences;
    }

    public boolean has(String key) {
        // Checks the YAML directly. raw never reports a missing key, it falls back instead.
        return messages.yaml().contains(key);
    }

    public void reload() {
        messages.reload();
    }

    public void close() {
        audiences.close();
    }

    private String raw(String key) {
        // A missing key renders a visible red line naming the key, rather than an empty message or
        // an exception.
        return messages.string(key, "<red>Missing message: " + key);
    }

    private static TagResolver[] toResolvers(Map<String, String> placeholders) {
        // Sized from the map and filled in iteration order. An empty map yields an empty array.
        TagResolver[] resolvers = new TagResolver[placeholders.size()];
        int index = 0;
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            resolvers[index++] = value(entry.getKey(), entry.getValue());
        }
        return resolvers;
    }

    public JavaPlugin plugin() {
        return plugin;
    }
}
