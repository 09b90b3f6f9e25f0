/*
 * Tests which item adapter Keystone picks on this 1.21.4 server, and what each tier writes into an
 * ItemMeta. The tiers are LatestItemAdapter, ModernItemAdapter and BaseItemAdapter, each given a
 * model key, custom model data and a max stack size.
 */
package dev.aether.holopanels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.aether.holopanels.libs.keystone.compat.ItemAdapter;
import dev.aether.holopanels.libs.keystone.compat.base.BaseItemAdapter;
import dev.aether.holopanels.libs.keystone.compat.latest.LatestItemAdapter;
import dev.aether.holopanels.libs.keystone.compat.modern.ModernItemAdapter;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/** The item adapter tiers on the stand-in's 1.21.4 item meta. */
class ItemsTest extends StandInTest {

    private static final NamespacedKey MODEL = new NamespacedKey("minecraft", "diamond_sword");

    @Test
    void standInGetsTheLatestTier() {
        assertTrue(keystone.items() instanceof LatestItemAdapter);
    }

    @Test
    void latestTierSetsItemModelBeforeFallback() {
        ItemAdapter latest = new LatestItemAdapter();
        ItemMeta meta = new ItemMeta();
        // Given a model key, the latest tier sets the item model and leaves custom model data
        // unset.
        latest.applyModel(meta, MODEL, 7);
        assertEquals(MODEL, meta.getItemModel());
        assertNull(meta.getCustomModelData());
        // A null key falls back to the number, here 7.
        latest.applyModel(meta, null, 7);
        assertEquals(7, meta.getCustomModelData());
        assertTrue(latest.applyMaxStackSize(meta, 16));
        assertEquals(16, meta.getMaxStackSize());
    }

    @Test
    void olderTiersFallBackToCustomModelData() {
        ItemMeta modern = new ItemMeta();
        new ModernItemAdapter().applyModel(modern, MODEL, 7);
        assertTrue(new ModernItemAdapter().applyMaxStackSize(modern, 16));
        // The modern tier took 7 and left the model key unset, yet it accepted the stack size.
        assertEquals(7, modern.getCustomModelData());
        assertNull(modern.getItemModel());
        assertEquals(16, modern.getMaxStackSize());
        ItemMeta base = new ItemMeta();
        new BaseItemAdapter().applyModel(base, MODEL, -1);
        // The base tier returns false and leaves max stack size unset; with -1, it also writes no
        // custom model data.
        assertFalse(new BaseItemAdapter().applyMaxStackSize(base, 16));
        assertNull(base.getCustomModelData());
        assertNull(base.getMaxStackSize());
    }
}
