package dev.aether.holopanels.libs.keystone.command;

import dev.aether.holopanels.libs.keystone.text.MessageService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Routes a single root command to its {@link Subcommand}s and provides aggregated tab-completion.
 *
 * <pre>{@code
 * RootCommand root = new RootCommand(keystone.messages(), "messages.command-usage");
 * root.register(SimpleSubcommand.of("reload", ctx -> { ... }).permission("mytrader.reload"));
 * root.defaultTo(openSub);                     // bare /trader opens the menu; "/trader open" works too
 * root.bind(plugin, "trader");                // wires executor and tab completer into plugin.yml's command
 * }</pre>
 */
public final class RootCommand implements CommandExecutor, TabCompleter {

    private final MessageService messages;
    private final String usageMessageKey;
    /**
     * Keys are lowercased names and aliases; a later registration with the same key replaces the
     * earlier one here.
     */
    private final Map<String, Subcommand> byName = new LinkedHashMap<>();
    /**
     * Registration order for listing and completion; a subcommand registered twice appears twice.
     */
    private final List<Subcommand> registered = new ArrayList<>();
    /**
     * Null until defaultTo is called; until then a bare root command sends the usage message.
     */
    private Subcommand fallback;

    /**
     * @param messages        the plugin's shared {@link MessageService}
     * @param usageMessageKey the {@code messages.yml} key sent when no/unknown subcommand is given
     */
    public RootCommand(MessageService messages, String usageMessageKey) {
        this.messages = messages;
        this.usageMessageKey = usageMessageKey;
    }

    /**
     * Registers a subcommand (and its aliases). Names and aliases are matched case-insensitively.
     */
    public RootCommand register(Subcommand subcommand) {
        registered.add(subcommand);
        byName.put(normalize(subcommand.name()), subcommand);
        for (String alias : subcommand.aliases()) {
            byName.put(normalize(alias), subcommand);
        }
        return this;
    }

    /**
     * Registers {@code subcommand} and marks it as the target for {@code /<root>} with no arguments; its explicit
     * name stays routable.
     */
    public RootCommand defaultTo(Subcommand subcommand) {
        register(subcommand);
        this.fallback = subcommand;
        return this;
    }

    /**
     * @return all registered subcommands in registration order
     */
    public List<Subcommand> subcommands() {
        return List.copyOf(registered);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] rawArgs) {
        CommandArguments args = new CommandArguments(rawArgs);
        Subcommand target;
        CommandArguments forwarded;
        // The fallback receives the full, empty argument list.
        if (args.isEmpty()) {
            target = fallback;
            forwarded = args;
        } else {
            // An unknown first argument leaves target null and sends usage; the fallback is not
            // tried.
            target = byName.get(normalize(args.get(0, "")));
            forwarded = args.withoutFirst();
        }
        if (target == null) {
            messages.send(sender, usageMessageKey);
            return true;
        }
        // Checks run in order: unknown, permission, then player-only.
        if (!allowed(sender, target)) {
            messages.send(sender, "no-permission");
            return true;
        }
        if (target.playerOnly() && !(sender instanceof Player)) {
            messages.send(sender, "player-only");
            return true;
        }
        // Always returns true, so Bukkit never prints the plugin.yml usage line.
        target.execute(new CommandContext(sender, label, forwarded));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] rawArgs) {
        CommandArguments args = new CommandArguments(rawArgs);
        // Zero or one argument means the subcommand name is still being typed.
        if (args.size() <= 1) {
            // Completing the subcommand name itself.
            String typed = args.lower(0);
            List<String> names = new ArrayList<>();
            for (Subcommand subcommand : visible(sender)) {
                // Only primary names are suggested, not aliases; the contains check drops repeats
                // from duplicate registrations.
                if (subcommand.name().toLowerCase(Locale.ROOT).startsWith(typed) && !names.contains(subcommand.name())) {
                    names.add(subcommand.name());
                }
            }
            return names;
        }
        Subcommand target = byName.get(normalize(args.get(0, "")));
        // A subcommand the sender may not use completes nothing, matching the names visible()
        // offers.
        if (target == null || !allowed(sender, target)) {
            return List.of();
        }
        return target.tabComplete(sender, args.withoutFirst());
    }

    private boolean allowed(CommandSender sender, Subcommand subcommand) {
        // A blank or whitespace-only permission opens the subcommand to every sender.
        return subcommand.permission().isBlank() || sender.hasPermission(subcommand.permission());
    }

    private Collection<Subcommand> visible(CommandSender sender) {
        List<Subcommand> visible = new ArrayList<>();
        for (Subcommand subcommand : registered) {
            if (allowed(sender, subcommand)) {
                visible.add(subcommand);
            }
        }
        return visible;
    }

    private static String normalize(String value) {
        return value.toLowerCase(Locale.ROOT);
    }

    /**
     * Filters {@code candidates} by case-insensitive prefix of {@code typed}. A public convenience for the common
     * {@code tabComplete} body.
     */
    public static List<String> matching(Collection<String> candidates, String typed) {
        // Null typed keeps every candidate. Example: typed "Re" keeps "reload" and "RESET".
        String prefix = typed == null ? "" : typed.toLowerCase(Locale.ROOT);
        List<String> matches = new ArrayList<>();
        for (String candidate : candidates) {
            if (candidate.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                matches.add(candidate);
            }
        }
        return matches;
    }

    /**
     * Wires this router into the plugin's declared command from {@code plugin.yml}, setting both the executor and
     * the tab completer. Logs an error if the command is missing from the descriptor.
     */
    public void bind(JavaPlugin plugin, String commandName) {
        // getCommand returns null when plugin.yml does not declare the command.
        Optional.ofNullable(plugin.getCommand(commandName)).ifPresentOrElse(pluginCommand -> {
            pluginCommand.setExecutor(this);
            pluginCommand.setTabCompleter(this);
        }, () -> plugin.getLogger().severe("Command '" + commandName + "' is missing from plugin.yml; it will not work."));
    }
}
