// Stand-in (stubs/) for org.bukkit.event.inventory.ClickType: only the constants HoloPanels uses.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT,
    SHIFT_LEFT,
    RIGHT,
    SHIFT_RIGHT,
    CREATIVE
}
