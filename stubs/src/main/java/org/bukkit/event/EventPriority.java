// Stand-in (stubs/) for org.bukkit.event.EventPriority: handlers run in declaration order, lowest first.
package org.bukkit.event;

/**
 * There is no LOW, HIGHEST or MONITOR, unlike Bukkit's EventPriority.
 */
public enum EventPriority {
    LOWEST,
    NORMAL,
    HIGH
}
