package dev.aether.holopanels.libs.keystone.compat.latest;

import dev.aether.holopanels.libs.keystone.compat.ItemAdapter;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * {@link ItemAdapter} for <strong>1.21.4+</strong>: item-model API and per-stack maximum size.
 *
 * <p>Uses {@code setItemModel} directly:
 * {@link dev.aether.holopanels.libs.keystone.compat.Adapters#selectItemAdapter()} only routes here when
 * the method is known to exist.
 */
public final class LatestItemAdapter implements ItemAdapter {

    @Override
    public String tierName() {
        return "latest (1.21.4+)";
    }

    @Override
    public boolean supportsItemModel() {
        return true;
    }

    @Override
    public boolean supportsMaxStackSize() {
        return true;
    }

    @Override
    public void applyModel(ItemMeta meta, NamespacedKey model, int fallbackData) {
        // A non-null model takes priority, and in that case custom-model-data is never set, even
        // if fallbackData is non-negative.
        if (model != null) {
            meta.setItemModel(model);
        } else if (fallbackData >= 0) {
            meta.setCustomModelData(fallbackData);
        }
    }

    @Override
    public boolean applyMaxStackSize(ItemMeta meta, int maxStackSize) {
        // The size is passed through without range checks; any rejection comes from the server
        // API.
        meta.setMaxStackSize(maxStackSize);
        return true;
    }
}
