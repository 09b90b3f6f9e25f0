/*
 * Guards every inventory whose holder is a GuiHolder: clicks are cancelled and only those in the
 * menu's own slots reach GuiMenu.handleClick, drags and creative edits into the menu are blocked,
 * and closes are forwarded to GuiMenu.onClose. Registration with the server happens in the
 * constructor and close() unregisters all handlers, so each instance is active from construction
 * until closed.
 */
package dev.aether.holopanels.libs.keystone.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Protects menus. Every {@link InventoryClickEvent} touching a Keystone menu is cancelled;
 * clicks inside the menu are dispatched to its buttons, clicks on the player's own inventory
 * are swallowed too (no shift-click transfers).
 */
public final class GuiService implements Listener {

    private final JavaPlugin plugin;

    public GuiService(JavaPlugin plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        plugin.getLogger().info("Menu click protection active.");
    }

    public void close() {
        HandlerList.unregisterAll(this);
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onClick(InventoryClickEvent event) {
        GuiMenu menu = menuOf(event.getInventory());
        if (menu == null) return;
        // Cancelled before any other check, so clicks by non-player entities or in the player's
        // own inventory also move nothing while a menu is open.
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player player)) return;
        // A null clicked inventory means the click landed outside the window.
        if (event.getClickedInventory() == null || !event.getClickedInventory().equals(event.getInventory())) {
            // Click in the player's own inventory while a menu is open: swallowed above.
            return;
        }
        // A failing button action is logged instead of propagating, and the event stays cancelled.
        try {
            menu.handleClick(new GuiClick(player, event.getSlot(), event.getClick(), event));
        } catch (RuntimeException exception) {
            plugin.getLogger().warning("Menu click handler failed: " + exception);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onCreative(InventoryCreativeEvent event) {
        if (menuOf(event.getInventory()) != null) {
            event.setCancelled(true);
            // Also clears the cursor so the creative click leaves no item on it.
            event.setCursor(null);
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onDrag(InventoryDragEvent event) {
        if (menuOf(event.getInventory()) == null) return;
        for (Integer slot : event.getRawSlots()) {
            // Raw slots below the top inventory's size are menu slots; in a 27-slot menu raw slot
            // 30 is the player's own inventory, so a drag covering only such slots goes through.
            if (slot < event.getInventory().getSize()) {
                event.setCancelled(true);
                return;
            }
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        GuiMenu menu = menuOf(event.getInventory());
        if (menu != null && event.getPlayer() instanceof Player player) {
            menu.onClose(player);
        }
    }

    /**
     * Returns null for inventories with any other holder, which is how every handler skips them.
     */
    private GuiMenu menuOf(Inventory inventory) {
        if (inventory == null) return null;
        return (inventory.getHolder() instanceof GuiHolder holder) ? holder.menu() : null;
    }
}
