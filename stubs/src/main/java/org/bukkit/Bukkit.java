// Stand-in (stubs/) for org.bukkit.Bukkit: only the members HoloPanels calls; not the real Bukkit API.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /** Set by each new stand-in {@link Server}. */
    public static void setServer(Server server) {
        // Replaces any earlier server, whereas Bukkit's setServer throws when a server is already
        // set.
        Bukkit.server = server;
    }

    public static Player getPlayerExact(String name) {
        return server.getPlayerExact(name);
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, size, title);
    }
}
