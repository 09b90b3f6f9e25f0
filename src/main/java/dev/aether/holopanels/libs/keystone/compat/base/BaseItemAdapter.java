package dev.aether.holopanels.libs.keystone.compat.base;

import dev.aether.holopanels.libs.keystone.compat.ItemAdapter;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * {@link ItemAdapter} for <strong>1.18 – 1.20.4</strong>: custom-model-data only, no per-stack sizing.
 */
public final class BaseItemAdapter implements ItemAdapter {

    @Override
    public String tierName() {
        return "base (1.18-1.20.4)";
    }

    @Override
    public boolean supportsItemModel() {
        return false;
    }

    @Override
    public boolean supportsMaxStackSize() {
        return false;
    }

    @Override
    public void applyModel(ItemMeta meta, NamespacedKey model, int fallbackData) {
        // There is no item-model API on this tier, so always fall back to custom-model-data.
        if (fallbackData >= 0) {
            meta.setCustomModelData(fallbackData);
        }
    }

    @Override
    public boolean applyMaxStackSize(ItemMeta meta, int maxStackSize) {
        // Per-stack maximum size is not available on this tier; report it as not applied.
        return false;
    }
}
