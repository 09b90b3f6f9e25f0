/*
 * Tests GuiMenu and PaginatedMenu as a player meets them. Opening a menu builds its top inventory
 * from set calls and a MiniMessage title. The test then fires the server's click, drag and
 * creative events at the menu to see which are cancelled and which run a button. A failing button
 * handler is logged rather than thrown, and closing the menu calls onClose.
 */
package dev.aether.holopanels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.aether.holopanels.libs.keystone.gui.GuiButton;
import dev.aether.holopanels.libs.keystone.gui.GuiMenu;
import dev.aether.holopanels.libs.keystone.gui.PaginatedMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Menus opened for a stand-in player, with the events the server fires for them. */
class GuiTest extends StandInTest {

    private final List<String> ran = new ArrayList<>();
    private final ItemStack icon = new ItemStack(Material.PAPER);
    private Player player;
    private Inventory own;

    @BeforeEach
    void join() {
        player = server.addPlayer("Alex");
        // A separate 36-slot inventory serves as the player's own inventory, so a click can target
        // something other than the menu.
        own = Bukkit.createInventory(null, 36, "Alex");
    }

    private InventoryClickEvent click(Inventory top, Inventory clicked, int slot) {
        // The click type is shift-left, so the button sees both isLeft and isShift as true, giving
        // buy truetrue.
        InventoryClickEvent event = new InventoryClickEvent(player, top, clicked, slot, ClickType.SHIFT_LEFT);
        server.getPluginManager().callEvent(event);
        return event;
    }

    @Test
    void menuRunsButtonsAndSwallowsEveryOtherMove() {
        GuiMenu menu = new GuiMenu("<red>Shop", 2) {
            @Override protected void build() {
                set(4, GuiButton.of(icon, click -> ran.add("buy " + click.isLeft() + click.isShift())));
                set(5, GuiButton.of(icon, click -> {
                    throw new IllegalStateException("broken");
                }));
            }

            @Override public void onClose(Player viewer) {
                ran.add("closed " + viewer.getName());
            }
        };
        menu.open(player);
        Inventory top = player.getOpenInventory();
        assertEquals("§cShop", top.getTitle());
        assertEquals(18, top.getSize());
        assertSame(icon, top.getItem(4));
        assertTrue(click(top, top, 4).isCancelled());
        // Clicks in the player's own inventory are also cancelled while the menu is the top view.
        assertTrue(click(top, own, 4).isCancelled());
        assertTrue(click(top, top, 5).isCancelled());
        assertTrue(logged().contains("Menu click handler failed: java.lang.IllegalStateException: broken"));
        InventoryDragEvent intoMenu = new InventoryDragEvent(top, Set.of(30, 17));
        // Raw slots 0 to 17 belong to the 18-slot menu. Slot 17 puts intoMenu into the menu, while
        // slots 18 and 30 lie only in the player's inventory, so that drag goes through.
        InventoryDragEvent ownOnly = new InventoryDragEvent(top, Set.of(18, 30));
        InventoryCreativeEvent creative = new InventoryCreativeEvent(player, top, top, 0, icon);
        server.getPluginManager().callEvent(intoMenu);
        server.getPluginManager().callEvent(ownOnly);
        server.getPluginManager().callEvent(creative);
        assertTrue(intoMenu.isCancelled());
        assertFalse(ownOnly.isCancelled());
        assertTrue(creative.isCancelled());
        // The creative event's cursor item is cleared as well as the event being cancelled.
        assertNull(creative.getCursor());
        player.closeInventory();
        // Only the slot-4 click on the menu itself ran the button; the own-inventory click at slot
        // 4 and the failing button added nothing.
        assertEquals(List.of("buy truetrue", "closed Alex"), ran);
    }

    @Test
    void paginatedMenuPagesWithArrows() {
        List<String> entries = Collections.nCopies(10, "entry");
        PaginatedMenu<String> menu = new PaginatedMenu<>("Pages", 2) {
            @Override protected List<String> contents() {
                return entries;
            }

            @Override protected GuiButton renderEntry(String entry) {
                return GuiButton.display(icon);
            }
        };
        menu.open(player);
        Inventory top = menu.inventory();
        // Ten entries on two rows, with the bottom row for controls, put nine entries in slots 0
        // to 8 on page 1. Slot 9 is empty because there is no previous page, slot 13 shows the
        // page count, and slot 17 holds the next arrow.
        assertSame(icon, top.getItem(8));
        assertNull(top.getItem(9));
        assertEquals("§7Page §f1§7/§f2", top.getItem(13).getItemMeta().getDisplayName());
        assertEquals(Material.ARROW, top.getItem(17).getType());
        click(top, top, 17);
        assertEquals(1, menu.page());
        // Page 2 holds the tenth entry alone in slot 0, and page() reads 1 because it counts from
        // zero; the previous arrow now sits at 9 and slot 17 is empty.
        assertSame(icon, top.getItem(0));
        assertNull(top.getItem(1));
        assertEquals("§7Page §f2§7/§f2", top.getItem(13).getItemMeta().getDisplayName());
        assertEquals("§ePrevious page", top.getItem(9).getItemMeta().getDisplayName());
        assertNull(top.getItem(17));
    }
}
