package dev.aether.holopanels.libs.keystone.command;

import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * A single root-command branch (e.g. the {@code money} in {@code /trader money ...}). Each branch handles both its
 * execution and its tab-completion; wire them all with a {@link RootCommand}.
 */
public interface Subcommand {

    /**
     * @return the primary name matched against the first argument after the root command
     */
    String name();

    /**
     * @return alternate names that also route to this subcommand (matched case-insensitively)
     */
    default List<String> aliases() {
        // RootCommand reads these once, when the subcommand is registered.
        return List.of();
    }

    /**
     * @return the permission required to execute this subcommand, or a blank string for no permission check
     */
    default String permission() {
        // A blank value, including whitespace only, skips the permission check.
        return "";
    }

    /**
     * @return {@code true} if only players (not console) may execute this subcommand
     */
    default boolean playerOnly() {
        // When true, RootCommand sends "player-only" to other senders and never calls execute.
        return false;
    }

    /**
     * @return a usage hint for this subcommand; defaults to its name
     */
    default String usage() {
        return name();
    }

    /**
     * @return a one-line description suitable for a help listing
     */
    default String description() {
        return "";
    }

    /**
     * Executes the subcommand. Permission and player-only checks have already passed by the time this is called.
     */
    void execute(CommandContext context);

    /**
     * @return tab-completion suggestions for the arguments following this subcommand's name. Defaults to none.
     */
    default List<String> tabComplete(CommandSender sender, CommandArguments args) {
        // args excludes the subcommand name; RootCommand returns the result unfiltered.
        return List.of();
    }
}
