package dev.aether.holopanels.libs.keystone.gui;

import dev.aether.holopanels.libs.keystone.text.LegacyRenderer;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A menu over an 1-6 row chest inventory.
 *
 * <p>Subclass it, {@link #set} buttons in {@link #build}, and {@link #refresh} to redraw after
 * the state changes. Clicks are swallowed by the service, so buttons are the only interaction
 * surface by construction.
 */
public abstract class GuiMenu {

    private final String title;
    private final int rows;
    private final Map<Integer, GuiButton> buttons = new HashMap<>();
    private final GuiHolder holder = new GuiHolder(this);
    private Inventory inventory;
    private Player viewer;

    protected GuiMenu(String miniMessageTitle, int rows) {
        this.title = LegacyRenderer.renderMiniMessage(miniMessageTitle);
        // Clamped to 1..6 rows, so size() is 9..54. For example, 0 becomes 1 and 8 becomes 6.
        this.rows = Math.max(1, Math.min(6, rows));
    }

    /** Lay out the menu: {@link #set} every button; anything else stays empty. */
    protected abstract void build();

    /** Place a button, replacing what was there. */
    protected void set(int slot, GuiButton button) {
        // Out-of-range slots are ignored silently rather than thrown.
        if (slot < 0 || slot >= size()) return;
        buttons.put(slot, button);
        // Before open() only the map is updated. redraw() clears the map anyway, so only buttons
        // set from build() last.
        if (inventory != null) inventory.setItem(slot, button.icon());
    }

    /** Fill every empty slot with a decorative item. */
    protected void fill(ItemStack filler) {
        for (int slot = 0; slot < size(); slot++) {
            // Only slots with no button yet are filled, so call this after placing the real
            // buttons.
            if (!buttons.containsKey(slot)) set(slot, GuiButton.display(filler));
        }
    }

    /** Clear every slot, including the background {@link #fill} painted in. */
    protected void clear() {
        buttons.clear();
        if (inventory != null) inventory.clear();
    }

    /** Open the menu for {@code player}. */
    public void open(Player player) {
        this.viewer = player;
        // Every open creates a fresh inventory. The holder is attached before the player sees it,
        // so the listener can route its clicks.
        this.inventory = Bukkit.createInventory(holder, size(), title);
        holder.attach(inventory);
        redraw();
        player.openInventory(inventory);
    }

    /** Redraw the open menu in place (no re-open, no title flicker). */
    public void refresh() {
        // Does nothing until the menu has been opened once.
        if (inventory == null) return;
        redraw();
    }

    private void redraw() {
        // Dropping the old map first means a button not set again in build() loses both its icon
        // and its action.
        buttons.clear();
        inventory.clear();
        build();
        for (Map.Entry<Integer, GuiButton> entry : buttons.entrySet()) {
            inventory.setItem(entry.getKey(), entry.getValue().icon());
        }
    }

    /** Called by the service to dispatch a click to the button in that slot. */
    void handleClick(GuiClick click) {
        // Slots without a button do nothing.
        GuiButton button = buttons.get(click.slot());
        if (button != null) button.click(click);
    }

    /** Called when the viewer closes the menu; default no-op. */
    public void onClose(Player player) {}

    public int size() {
        return rows * 9;
    }

    public int rows() {
        return rows;
    }

    public Player viewer() {
        return viewer;
    }

    public Inventory inventory() {
        return inventory;
    }
}
