// Stand-in (stubs/) for the server console: prints what it is sent as plain text and holds every permission.
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public final class ConsoleCommandSender implements CommandSender {

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public void sendMessage(Component message) {
        System.out.println(PlainTextComponentSerializer.plainText().serialize(message));
    }
}
