// Stand-in (stubs/) for org.bukkit.event.inventory.InventoryDragEvent; not the real Bukkit API.
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.inventory.Inventory;

public class InventoryDragEvent extends InventoryEvent {

    private final Set<Integer> rawSlots;
    private boolean cancelled;

    /** A drag over {@code rawSlots}: the top inventory's slots first, then the player's own. */
    public InventoryDragEvent(Inventory top, Set<Integer> rawSlots) {
        super(top);
        this.rawSlots = rawSlots;
    }

    public Set<Integer> getRawSlots() {
        return rawSlots;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
