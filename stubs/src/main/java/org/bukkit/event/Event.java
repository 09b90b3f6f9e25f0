// Stand-in (stubs/) for org.bukkit.event.Event; not the real Bukkit API.
package org.bukkit.event;

public abstract class Event {
}
