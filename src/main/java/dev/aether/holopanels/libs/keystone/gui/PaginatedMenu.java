package dev.aether.holopanels.libs.keystone.gui;

import dev.aether.holopanels.libs.keystone.text.LegacyRenderer;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A menu that pages over a list: the body rows hold the entries, the bottom row holds the
 * navigation buttons around a page indicator.
 */
public abstract class PaginatedMenu<T> extends GuiMenu {

    private int page;

    protected PaginatedMenu(String miniMessageTitle, int rows) {
        super(miniMessageTitle, rows);
    }

    /** Everything being paged; called every build so callers can hand in live references. */
    protected abstract List<T> contents();

    /** Render one entry (slot 0..contentSlots-1 on the page). */
    protected abstract GuiButton renderEntry(T entry);

    /** Optional extra buttons on the bottom row (slots {@code rows*9-9..rows*9-1} except the navigation and page slots). */
    protected void decorateNavigation() {}

    /** Entry slots per page: every row but the bottom one. */
    protected int contentSlots() {
        // The bottom row is kept for navigation. For example, 6 rows give 45 entry slots.
        return (rows() - 1) * 9;
    }

    public int page() {
        return page;
    }

    public int pageCount() {
        int total = contents().size();
        // Ceiling division, kept at least 1 so an empty list still shows page 1/1. For example, 46
        // entries over 45 slots give 2 pages.
        return Math.max(1, (total + contentSlots() - 1) / contentSlots());
    }

    @Override
    protected void build() {
        List<T> all = contents();
        // Re-clamp on every build because contents() may have shrunk since the last one, for
        // example after the only entry on the last page was removed.
        if (page >= pageCount()) page = pageCount() - 1;
        if (page < 0) page = 0;
        // For example, page 1 with 45 slots covers indices 45..89, capped at the list size.
        int from = page * contentSlots();
        int to = Math.min(all.size(), from + contentSlots());
        // Each page's entries start again at slot 0.
        for (int index = from; index < to; index++) {
            set(index - from, renderEntry(all.get(index)));
        }
        int navigationRow = (rows() - 1) * 9;
        // Arrows only appear when there is a page to move to. Their actions change the page and
        // call refresh(), which rebuilds and re-clamps.
        if (page > 0) {
            set(navigationRow, GuiButton.of(icon(Material.ARROW, "<yellow>Previous page"),
                    click -> { page--; refresh(); }));
        }
        if (page < pageCount() - 1) {
            set(navigationRow + 8, GuiButton.of(icon(Material.ARROW, "<yellow>Next page"),
                    click -> { page++; refresh(); }));
        }
        set(navigationRow + 4, GuiButton.display(icon(Material.PAPER,
                "<gray>Page <white>" + (page + 1) + "<gray>/<white>" + pageCount())));
        // Runs last, so a button set here replaces the navigation or indicator in that slot.
        decorateNavigation();
    }

    protected static ItemStack icon(Material material, String miniMessageName) {
        ItemStack stack = new ItemStack(material);
        ItemMeta meta = stack.getItemMeta();
        // Items without meta, such as air, are returned unnamed.
        if (meta != null) {
            meta.setDisplayName(LegacyRenderer.renderMiniMessage(miniMessageName));
            stack.setItemMeta(meta);
        }
        return stack;
    }
}
