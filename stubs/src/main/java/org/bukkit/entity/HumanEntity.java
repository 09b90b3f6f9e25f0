// Stand-in (stubs/) for org.bukkit.entity.HumanEntity; not the real Bukkit API.
package org.bukkit.entity;

public interface HumanEntity extends Entity {
}
