package dev.aether.holopanels.libs.keystone.compat;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Version-gated access to item APIs that changed across Minecraft versions.
 *
 * <p>The implementation in use is chosen by {@link Adapters#selectItemAdapter()} via reflection-based
 * capability detection.
 */
public interface ItemAdapter {

    /** Human-readable name of this tier, e.g. {@code "modern (1.20.5-1.21.3)"}. Used in diagnostics. */
    String tierName();

    /** @return true if this tier sets item models via {@code setItemModel}, false for {@code customModelData}. */
    boolean supportsItemModel();

    /** @return true if this tier can set a per-stack maximum size. */
    boolean supportsMaxStackSize();

    /**
     * Applies an item model to the given meta.
     *
     * @param meta the meta to mutate
     * @param model the namespaced model key (e.g. {@code minecraft:diamond_sword})
     * @param fallbackData the numeric custom-model-data to use where item models are unsupported;
     *     pass a negative value to leave it untouched
     */
    void applyModel(ItemMeta meta, NamespacedKey model, int fallbackData);

    /**
     * Applies a maximum stack size where supported. No-op on tiers without the API.
     *
     * @return true if the size was applied
     */
    boolean applyMaxStackSize(ItemMeta meta, int maxStackSize);
}
