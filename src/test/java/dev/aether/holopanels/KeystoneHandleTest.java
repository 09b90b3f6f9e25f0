/*
 * Exercises the services a KeystoneHandle gives a plugin, all against the Tester plugin's handle
 * and data folder. These are named OwnedRegistry instances with namespace checks, change listeners
 * and cleanup for disabled plugins, plus shutdown tasks and the ServiceRegistry. The tests also
 * cover ManagedConfig reloads and MessageService placeholders, prefix and missing-key fallback.
 */
package dev.aether.holopanels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.aether.holopanels.libs.keystone.config.ManagedConfig;
import dev.aether.holopanels.libs.keystone.registry.OwnedRegistry;
import dev.aether.holopanels.libs.keystone.registry.Registration;
import dev.aether.holopanels.libs.keystone.text.KeystoneText;
import dev.aether.holopanels.libs.keystone.text.MessageService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

/** The handle's services as a plugin using Keystone calls them. */
class KeystoneHandleTest extends StandInTest {

    @Test
    void registryKeepsOwnNamespaceAndRefusesDuplicates() {
        OwnedRegistry<String> registry = keystone.registry("greeting");
        AtomicInteger changes = new AtomicInteger();
        registry.onChanged(changes::incrementAndGet);
        // A NamespacedKey built from tester uses the namespace tester, which is why the lookup by
        // plain strings finds it.
        Registration hello = registry.register(tester, new NamespacedKey(tester, "hello"), "hi");
        assertEquals(Optional.of("hi"), registry.get(new NamespacedKey("tester", "hello")));
        assertThrows(IllegalArgumentException.class,
                () -> registry.register(tester, new NamespacedKey("minecraft", "hello"), "x"));
        assertThrows(IllegalArgumentException.class,
                () -> registry.register(tester, new NamespacedKey(tester, "hello"), "again"));
        hello.close();
        // Closing twice is harmless: changes counts 2, one for the register and one for the
        // removal, so neither the second close nor the refused registrations fired a listener.
        hello.close();
        assertFalse(hello.isActive());
        assertEquals(0, registry.size());
        assertEquals(2, changes.get());
    }

    @Test
    void entriesOfADisabledPluginAreDroppedUntilShutdown() throws Exception {
        JavaPlugin other = server.loadPlugin("plugin.yml");
        OwnedRegistry<String> registry = keystone.registry("greeting");
        Registration stale = registry.register(other, new NamespacedKey(other, "a"), "a");
        // registerInternal takes no owning plugin, so its entry survives when other is disabled.
        registry.registerInternal(new NamespacedKey("tester", "core"), "core");
        server.getPluginManager().disablePlugin(other);
        assertEquals(List.of(new NamespacedKey("tester", "core")), List.copyOf(registry.ids()));
        // The freed id can be reused, and closing the stale Registration afterwards must not
        // remove the newer value.
        registry.registerInternal(new NamespacedKey(other, "a"), "newer");
        stale.close();
        assertEquals(Optional.of("newer"), registry.get(new NamespacedKey(other, "a")));
        // other is loaded from the same plugin.yml, so it carries the HoloPanels name in this log
        // line.
        assertTrue(logged().contains("Dropped extensions registered by HoloPanels."));
        keystone.shutdown();
        assertTrue(HandlerList.REGISTERED.stream().noneMatch(handler -> handler.plugin() == tester));
    }

    @Test
    void shutdownRunsTasksInReverseAndClearsServices() {
        List<String> ran = new ArrayList<>();
        keystone.services().register(String.class, "service");
        keystone.onShutdown(() -> ran.add("first"));
        keystone.onShutdown(() -> {
            throw new IllegalStateException("broken");
        });
        keystone.onShutdown(() -> ran.add("last"));
        assertEquals(Optional.of("service"), keystone.services().get(String.class));
        keystone.shutdown();
        keystone.shutdown();
        // Shutdown tasks run last-added first; a throwing task is logged and skipped, and the
        // second shutdown runs nothing again.
        assertEquals(List.of("last", "first"), ran);
        assertTrue(logged().contains("Keystone shutdown task failed: java.lang.IllegalStateException: broken"));
        assertEquals(Optional.empty(), keystone.services().get(String.class));
        // Once shut down, the handle refuses new shutdown tasks.
        assertThrows(IllegalStateException.class, () -> keystone.onShutdown(() -> { }));
    }

    @Test
    void configCopiesBundledFileAndReloadsEdits() throws Exception {
        ManagedConfig config = keystone.config("messages.yml");
        Path file = dir.resolve("Tester/messages.yml");
        assertTrue(Files.isRegularFile(file));
        assertEquals("<red>Only players can use this command.", config.string("player-only", null));
        Files.writeString(file, "player-only: edited\n");
        // A change to the file is invisible until reload, because string reads the last parsed
        // copy.
        assertEquals("<red>Only players can use this command.", config.string("player-only", null));
        config.reload();
        assertEquals("edited", config.string("player-only", null));
        assertEquals("fallback", config.string("prefix", "fallback"));
    }

    @Test
    void messagesResolvePlaceholdersPrefixAndMissingKeys() throws Exception {
        Path file = dir.resolve("Tester/messages.yml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, """
                prefix: "<gray>[T] "
                greet: "Hi <name>, <rank> <item>"
                """);
        MessageService messages = keystone.messages();
        Player player = server.addPlayer("Alex");
        // value inserts text literally, tags included; parsed renders MiniMessage, so <gold>VIP
        // shows as VIP in gold; component inserts a ready-made component.
        messages.send(player, "greet", MessageService.value("name", "<b>Al</b>"),
                MessageService.parsed("rank", "<gold>VIP"), MessageService.component("item", Component.text("sword")));
        // A plain map fills only name, and unfilled placeholders stay as their raw tag text.
        messages.send(player, "greet", Map.of("name", "Bo"));
        messages.sendActionBar(player, "greet");
        // A missing key still sends a message, prefixed and in red, that names the key.
        messages.send(player, "nope");
        assertEquals(List.of("[T] Hi <b>Al</b>, VIP sword", "[T] Hi Bo, <rank> <item>", "[T] Missing message: nope"),
                plain(player.messages()));
        assertTrue(KeystoneText.TRUSTED.serialize(player.messages().get(0)).contains("<gold>VIP"));
        assertEquals(NamedTextColor.RED, messages.get("nope").color());
        // The action bar text carries no prefix.
        assertEquals("Hi <name>, <rank> <item>", PlainTextComponentSerializer.plainText().serialize(player.actionBar()));
        assertTrue(messages.has("greet"));
        Files.writeString(file, "late: here\n");
        // messages keeps its own parsed copy, so new keys on disk appear only after
        // messages.reload.
        assertFalse(messages.has("late"));
        messages.reload();
        assertTrue(messages.has("late"));
    }
}
