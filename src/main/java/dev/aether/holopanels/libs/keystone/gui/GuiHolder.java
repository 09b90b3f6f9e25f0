package dev.aether.holopanels.libs.keystone.gui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * The inventory holder Keystone menus are created with; the listener routes any
 * inventory carrying one to its {@link GuiMenu}.
 */
public final class GuiHolder implements InventoryHolder {

    private final GuiMenu menu;
    /**
     * Null until attach(). open() creates the inventory with this holder and then attaches it,
     * because the inventory needs the holder first.
     */
    private Inventory inventory;

    GuiHolder(GuiMenu menu) {
        this.menu = menu;
    }

    public GuiMenu menu() {
        return menu;
    }

    void attach(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
