// Stand-in (stubs/) for org.bukkit.event.inventory.InventoryCloseEvent; not the real Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends InventoryEvent {

    private final HumanEntity player;

    /**
     * Bukkit's constructor takes an InventoryView, not player and inventory.
     */
    public InventoryCloseEvent(HumanEntity player, Inventory top) {
        super(top);
        this.player = player;
    }

    public HumanEntity getPlayer() {
        return player;
    }
}
