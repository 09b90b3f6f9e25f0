// Stand-in (stubs/) for org.bukkit.command.CommandSender: an Adventure audience, as on Paper; not the real Bukkit API.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {

    String getName();

    boolean hasPermission(String name);
}
