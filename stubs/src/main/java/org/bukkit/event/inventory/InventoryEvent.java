// Stand-in (stubs/) for org.bukkit.event.inventory.InventoryEvent; not the real Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public abstract class InventoryEvent extends Event {

    private final Inventory inventory;

    protected InventoryEvent(Inventory inventory) {
        this.inventory = inventory;
    }

    /** The top inventory of the open window. */
    public Inventory getInventory() {
        return inventory;
    }
}
