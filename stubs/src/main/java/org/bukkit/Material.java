// Stand-in (stubs/) for org.bukkit.Material: only the constants HoloPanels uses; not the real Bukkit API.
package org.bukkit;

public enum Material {
    ARROW,
    PAPER
}
