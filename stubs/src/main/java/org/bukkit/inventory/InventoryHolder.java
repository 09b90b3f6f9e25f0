// Stand-in (stubs/) for org.bukkit.inventory.InventoryHolder; not the real Bukkit API.
package org.bukkit.inventory;

public interface InventoryHolder {

    Inventory getInventory();
}
