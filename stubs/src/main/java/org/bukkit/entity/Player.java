// Stand-in (stubs/) for an online player: keeps what it is sent and the inventory it has open; not the real
// Bukkit API. Operators hold every permission; others only those granted with addPermission.
package org.bukkit.entity;

import io.papermc.paper.threadedregions.scheduler.EntityScheduler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player implements HumanEntity, CommandSender {

    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final List<Component> messages = new ArrayList<>();
    private Component actionBar;
    private boolean op;
    private Inventory openInventory;
    private Location location = new Location(0, 64, 0);

    public Player(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Grants a permission, as a permissions plugin would. */
    public void addPermission(String permission) {
        permissions.add(permission);
    }

    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    @Override
    public void sendMessage(Component message) {
        messages.add(message);
    }

    @Override
    public void sendActionBar(Component message) {
        actionBar = message;
    }

    /** The chat messages received, oldest first. */
    public List<Component> messages() {
        return messages;
    }

    public Component actionBar() {
        return actionBar;
    }

    /**
     * Returns nothing and fires no open event, whereas Bukkit's returns an InventoryView.
     */
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    /** Closes the open inventory and fires the close event, as the server does. */
    public void closeInventory() {
        Inventory closed = openInventory;
        openInventory = null;
        if (closed != null) {
            Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        }
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public boolean teleport(Location target) {
        // Always moves the player and returns true, whereas Bukkit's teleport can refuse and
        // return false.
        location = target;
        return true;
    }

    @Override
    public CompletableFuture<Boolean> teleportAsync(Location target) {
        return CompletableFuture.completedFuture(teleport(target));
    }

    @Override
    public EntityScheduler getScheduler() {
        // Every player shares the server's one scheduler object, whereas Paper gives each entity
        // its own.
        return Bukkit.getServer().getScheduler();
    }
}
