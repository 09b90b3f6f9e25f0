// Stand-in (stubs/) for org.bukkit.inventory.meta.ItemMeta of a 1.21.4 server: only the members HoloPanels
// calls; not the real Bukkit API.
package org.bukkit.inventory.meta;

import org.bukkit.NamespacedKey;

public class ItemMeta implements Cloneable {

    private String displayName;
    private Integer customModelData;
    private NamespacedKey itemModel;
    private Integer maxStackSize;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    /**
     * This returns null when unset, whereas Bukkit's int getter throws unless hasCustomModelData
     * is true.
     */
    public Integer getCustomModelData() {
        return customModelData;
    }

    public void setCustomModelData(Integer data) {
        this.customModelData = data;
    }

    public NamespacedKey getItemModel() {
        return itemModel;
    }

    public void setItemModel(NamespacedKey itemModel) {
        this.itemModel = itemModel;
    }

    public Integer getMaxStackSize() {
        return maxStackSize;
    }

    /**
     * Any value is stored, whereas Bukkit refuses sizes outside 1 to 99.
     */
    public void setMaxStackSize(Integer max) {
        this.maxStackSize = max;
    }

    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException exception) {
            throw new AssertionError(exception);
        }
    }
}
