// Stand-in (stubs/) for org.bukkit.Location: a point, with no world; not the real Bukkit API.
package org.bukkit;

public record Location(double x, double y, double z) {}
