// Stand-in (stubs/) for org.bukkit.event.inventory.InventoryCreativeEvent; not the real Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryCreativeEvent extends InventoryClickEvent {

    private ItemStack cursor;

    /**
     * Bukkit builds this from an InventoryView, slot type and slot instead.
     */
    public InventoryCreativeEvent(HumanEntity who, Inventory top, Inventory clicked, int slot, ItemStack cursor) {
        super(who, top, clicked, slot, ClickType.CREATIVE);
        this.cursor = cursor;
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public void setCursor(ItemStack cursor) {
        this.cursor = cursor;
    }
}
