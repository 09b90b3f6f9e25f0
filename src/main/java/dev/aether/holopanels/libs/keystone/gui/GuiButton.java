package dev.aether.holopanels.libs.keystone.gui;

import java.util.function.Consumer;

import org.bukkit.inventory.ItemStack;

/** An icon with an action. A button without an action is just decoration. */
public final class GuiButton {

    private final ItemStack icon;
    private final Consumer<GuiClick> action;

    private GuiButton(ItemStack icon, Consumer<GuiClick> action) {
        this.icon = icon;
        this.action = action;
    }

    public static GuiButton of(ItemStack icon, Consumer<GuiClick> action) {
        return new GuiButton(icon, action);
    }

    /** A non-interactive decoration item (filler panes, labels). */
    public static GuiButton display(ItemStack icon) {
        // A no-op action, so click() can call accept without a null check for decorative items.
        return new GuiButton(icon, click -> {});
    }

    public ItemStack icon() {
        return icon;
    }

    public void click(GuiClick click) {
        action.accept(click);
    }
}
