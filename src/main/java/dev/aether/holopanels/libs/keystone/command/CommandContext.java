package dev.aether.holopanels.libs.keystone.command;

import java.util.Optional;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Everything a {@link Subcommand} needs to execute: the sender, the alias used, and the remaining arguments.
 */
public final class CommandContext {

    private final CommandSender sender;
    private final String label;
    private final CommandArguments args;

    public CommandContext(CommandSender sender, String label, CommandArguments args) {
        this.sender = sender;
        this.label = label;
        this.args = args;
    }

    /**
     * @return the command sender (player or console)
     */
    public CommandSender sender() {
        return sender;
    }

    /**
     * @return the alias the sender typed
     */
    public String label() {
        return label;
    }

    /**
     * @return the arguments after the resolved subcommand name
     */
    public CommandArguments args() {
        return args;
    }

    /**
     * @return the sender cast to {@link Player}, or empty for console
     */
    public Optional<Player> player() {
        // Console, command blocks and any other non-player sender give empty.
        return sender instanceof Player player ? Optional.of(player) : Optional.empty();
    }

    /**
     * @return the sender as a player; only safe inside a subcommand whose {@code playerOnly()} is {@code true}
     */
    public Player requirePlayer() {
        // RootCommand checks playerOnly before execute, so this throws only when a non-player
        // reaches a subcommand that did not declare it.
        return player().orElseThrow(() ->
                new IllegalStateException("requirePlayer() on a subcommand that is not playerOnly()"));
    }
}
