package dev.aether.holopanels.libs.keystone.compat.modern;

import dev.aether.holopanels.libs.keystone.compat.ItemAdapter;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * {@link ItemAdapter} for <strong>1.20.5 – 1.21.3</strong>: per-stack maximum size, but still no item
 * model.
 *
 * <p>These versions predate {@code setItemModel}, so models go through custom-model-data.
 */
public final class ModernItemAdapter implements ItemAdapter {

    @Override
    public String tierName() {
        return "modern (1.20.5-1.21.3)";
    }

    @Override
    public boolean supportsItemModel() {
        return false;
    }

    @Override
    public boolean supportsMaxStackSize() {
        return true;
    }

    @Override
    public void applyModel(ItemMeta meta, NamespacedKey model, int fallbackData) {
        // setItemModel arrived in 1.21.4; this adapter only runs on 1.20.5-1.21.3.
        if (fallbackData >= 0) {
            meta.setCustomModelData(fallbackData);
        }
    }

    @Override
    public boolean applyMaxStackSize(ItemMeta meta, int maxStackSize) {
        // Same call as the latest tier. It is only reached on servers where Adapters found
        // setMaxStackSize.
        meta.setMaxStackSize(maxStackSize);
        return true;
    }
}
