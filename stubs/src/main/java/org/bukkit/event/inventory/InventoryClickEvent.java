// Stand-in (stubs/) for org.bukkit.event.inventory.InventoryClickEvent; not the real Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends InventoryEvent {

    private final HumanEntity whoClicked;
    private final Inventory clickedInventory;
    private final int slot;
    private final ClickType click;
    private boolean cancelled;

    /** A click on {@code slot} of {@code clicked} (null outside the window) while {@code top} is open. */
    public InventoryClickEvent(HumanEntity whoClicked, Inventory top, Inventory clicked, int slot, ClickType click) {
        super(top);
        this.whoClicked = whoClicked;
        this.clickedInventory = clicked;
        this.slot = slot;
        this.click = click;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public int getSlot() {
        return slot;
    }

    public ClickType getClick() {
        return click;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
