/*
 * Immutable record of one click on a menu slot, built by the click listener from an
 * InventoryClickEvent and passed to a button's action, with the raw event kept for anything the
 * helpers don't cover.
 */
package dev.aether.holopanels.libs.keystone.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;

/** What happened when a player clicked a menu slot. */
public final class GuiClick {

    private final Player player;
    private final int slot;
    private final ClickType type;
    private final InventoryClickEvent event;

    public GuiClick(Player player, int slot, ClickType type, InventoryClickEvent event) {
        this.player = player;
        this.slot = slot;
        this.type = type;
        this.event = event;
    }

    public Player player() {
        return player;
    }

    public int slot() {
        return slot;
    }

    public ClickType type() {
        return type;
    }

    public InventoryClickEvent event() {
        return event;
    }

    /**
     * Shift variants count here too, so a shift-left click reports both isLeft and isShift, while
     * click types such as middle or number-key clicks report false from all three helpers.
     */
    public boolean isLeft() {
        return type == ClickType.LEFT || type == ClickType.SHIFT_LEFT;
    }

    public boolean isRight() {
        return type == ClickType.RIGHT || type == ClickType.SHIFT_RIGHT;
    }

    public boolean isShift() {
        return type == ClickType.SHIFT_LEFT || type == ClickType.SHIFT_RIGHT;
    }
}
