// Stand-in (stubs/) for org.bukkit.inventory.ItemStack: meta is handed out and taken back as copies, as in
// Bukkit; not the real Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        // This always returns true, whereas Bukkit returns false when the meta does not suit the
        // item's type.
        return true;
    }
}
