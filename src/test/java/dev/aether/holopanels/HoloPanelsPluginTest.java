/*
 * Tests the plugin as loaded from plugin.yml. Enabling it bootstraps Keystone and copies
 * messages.yml into the HoloPanels data folder. The holopanels command gates platform behind
 * holopanels.admin for players. Disabling the plugin releases Keystone's menu protection.
 */
package dev.aether.holopanels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.aether.holopanels.libs.keystone.gui.GuiMenu;

import java.nio.file.Files;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The plugin as the launcher runs it: enabled from plugin.yml, driven by console and player commands. */
class HoloPanelsPluginTest extends StandInTest {

    private JavaPlugin plugin;

    @BeforeEach
    void loadPlugin() throws Exception {
        plugin = server.loadPlugin("plugin.yml");
    }

    @Test
    void enableBootstrapsKeystoneAndCopiesMessages() {
        // At bootstrap the handle logs its version with the detected platform, and the second line
        // shows that menu click protection started.
        assertTrue(logged().contains("Keystone 1.0.0 on Paper 1.21.4"), logged().toString());
        assertTrue(logged().contains("Menu click protection active."));
        assertTrue(Files.isRegularFile(dir.resolve("HoloPanels/messages.yml")));
    }

    @Test
    void platformCommandPrintsToConsole() {
        List<String> lines = console(() -> server.dispatchCommand(server.getConsoleSender(), "holopanels platform"));
        // The console passes the holopanels.admin check; lines two to four are the same text that
        // Platform.describe returns.
        assertEquals(List.of("--- Platform ---",
                "Server:   StandIn stand-in (MC: 1.21.4)",
                "Brand:    Paper",
                "Version:  1.21.4  [raw: 1.21.4-R0.1-SNAPSHOT]",
                "Keystone: 1.0.0, relocated=true",
                "Item tier: latest (1.21.4+)",
                "Scheduler: Bukkit",
                "Item model: true, max stack size: true"), lines);
    }

    @Test
    void refusesWithoutPermissionAndAnswersUsage() {
        Player player = server.addPlayer("Alex");
        server.dispatchCommand(player, "holopanels platform");
        server.dispatchCommand(player, "holopanels");
        player.setOp(true);
        // Without op, platform is refused and the bare command answers with usage; as op, an
        // unknown name also answers with usage, not a permission refusal.
        server.dispatchCommand(player, "holopanels nope");
        assertEquals(List.of("[HoloPanels] You do not have permission to do that.",
                "[HoloPanels] Usage: /holopanels platform",
                "[HoloPanels] Usage: /holopanels platform"), plain(player.messages()));
    }

    @Test
    void tabCompletionOffersPermittedSubcommands() {
        Player player = server.addPlayer("Alex");
        // Without the permission there is nothing to offer, so even an empty prefix gets no
        // suggestions.
        assertEquals(List.of(), plugin.getCommand("holopanels").tabComplete(player, "holopanels", new String[] {""}));
        player.addPermission("holopanels.admin");
        // Completion matches the prefix regardless of case: PL gives platform.
        assertEquals(List.of("platform"), plugin.getCommand("holopanels").tabComplete(player, "holopanels", new String[] {"PL"}));
    }

    @Test
    void disableShutsKeystoneDown() {
        Player player = server.addPlayer("Alex");
        GuiMenu menu = new GuiMenu("Menu", 1) {
            @Override protected void build() {
            }
        };
        menu.open(player);
        server.getPluginManager().disablePlugin(plugin);
        // Both the plugin and the Tester hold a Keystone handle, and both must shut down before no
        // listener is left to cancel the menu click.
        keystone.shutdown(); // the Tester's own handle protects menus too
        InventoryClickEvent click = new InventoryClickEvent(player, menu.inventory(), menu.inventory(), 0, ClickType.LEFT);
        server.getPluginManager().callEvent(click);
        assertFalse(click.isCancelled());
        // Shutting down with a menu open logs no warnings.
        assertTrue(log.stream().noneMatch(record -> record.getLevel() == Level.WARNING));
    }
}
