// Stand-in (stubs/) for org.bukkit.command.TabCompleter; not the real Bukkit API.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {

    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
