/*
 * Builds a Subcommand from a name and an execution closure, with chained setters that change this
 * instance and return it, so setup reads as one expression. RootCommand.register copies the name
 * and aliases into its lookup map when it is called, so aliases set afterwards never route.
 * Permission, the player-only flag and the completer are read again on each command or completion,
 * and execute and tabComplete hand straight off to the stored closures.
 */
package dev.aether.holopanels.libs.keystone.command;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import org.bukkit.command.CommandSender;

/**
 * Fluent, lambda-backed {@link Subcommand} for the common case where a subcommand only needs a closure for
 * execution and another for completion.
 *
 * <pre>{@code
 * root.register(SimpleSubcommand.of("money", ctx -> { ... })
 *         .aliases("coins")
 *         .requiresPlayer()
 *         .permission("mytrader.money")
 *         .completer((sender, args) -> suggestions(args)));
 * }</pre>
 */
public final class SimpleSubcommand implements Subcommand {

    private final String name;
    private final Consumer<CommandContext> action;
    /**
     * Defaults are no aliases, a blank permission (no check), any sender allowed, an empty
     * description and a completer that suggests nothing.
     */
    private List<String> aliases = List.of();
    private String permission = "";
    private boolean playerOnly;
    private String usage;
    private String description = "";
    private BiFunction<CommandSender, CommandArguments, List<String>> completer =
            (sender, args) -> List.of();

    private SimpleSubcommand(String name, Consumer<CommandContext> action) {
        this.name = name;
        this.action = action;
        // Usage starts as the name, as in the Subcommand default, until usage(String) replaces it.
        this.usage = name;
    }

    public static SimpleSubcommand of(String name, Consumer<CommandContext> action) {
        return new SimpleSubcommand(name, action);
    }

    public SimpleSubcommand aliases(String... aliases) {
        // Replaces any earlier aliases instead of adding to them; List.of throws
        // NullPointerException on a null array or a null element.
        this.aliases = List.of(aliases);
        return this;
    }

    public SimpleSubcommand permission(String permission) {
        this.permission = permission;
        return this;
    }

    public SimpleSubcommand requiresPlayer() {
        // There is no matching setter to clear the flag; once set, RootCommand answers console
        // senders with the player-only message.
        this.playerOnly = true;
        return this;
    }

    public SimpleSubcommand usage(String usage) {
        this.usage = usage;
        return this;
    }

    public SimpleSubcommand description(String description) {
        this.description = description;
        return this;
    }

    public SimpleSubcommand completer(
            BiFunction<CommandSender, CommandArguments, List<String>> completer) {
        this.completer = completer;
        return this;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public List<String> aliases() {
        return aliases;
    }

    @Override
    public String permission() {
        return permission;
    }

    @Override
    public boolean playerOnly() {
        return playerOnly;
    }

    @Override
    public String usage() {
        return usage;
    }

    @Override
    public String description() {
        return description;
    }

    @Override
    public void execute(CommandContext context) {
        // Runs only after RootCommand has passed the permission and player-only checks.
        action.accept(context);
    }

    @Override
    public List<String> tabComplete(CommandSender sender, CommandArguments args) {
        return completer.apply(sender, args);
    }
}
